package remote.status

/**
 * Entries are listed in connection order: start, relay information, verification, relay login,
 * handshake, completion.
 */
enum class ConnectProgress(val remark: String) {
    ConnectStart("启动远程服务..."),//连接远控服务
    ObtainRelayServerInformation("获取服务器信息..."),//获取信息
    SafetyVerification("开始安全校验"),//安全校验
    /**
     * The numbered steps repeat their parent's text, so the displayed message stays the same while
     * the step advances.
     */
    SafetyVerificationStep1("开始安全校验..."),//安全校验
    SafetyVerificationStep2("开始安全校验..."),//安全校验
    SafetyVerificationStep3("开始安全校验..."),//安全校验
    SafetyVerificationStep4("开始安全校验..."),//安全校验

    LogInRelayServer("登录远程服务器..."),//登录中继服务器
    LogInRelayServerStep1("登录远程服务器..."),//登录中继服务器
    LogInRelayServerStep2("登录远程服务器..."),//登录中继服务器
    /**
     * Inside the login group, Step3 and Step4 show different text from the other steps.
     */
    LogInRelayServerStep3("启动本地服务..."),//登录中继服务器
    LogInRelayServerStep4("P2P服务启动成功"),//登录中继服务器

    StartShakingHands("开始连接被控端..."),//远程握手中

    StartShakingHandsStep1("开始连接被控端..."),//远程握手中
    StartShakingHandsStep2("开始连接被控端..."),//远程握手中
    StartShakingHandsStep3("开始连接被控端..."),//远程握手中
    StartShakingHandsStep4("开始连接被控端..."),//远程握手中
    StartShakingHandsStep5("开始连接被控端..."),//远程握手中
    StartShakingHandsStep6("开始连接被控端..."),//远程握手中
    StartShakingHandsStep7("开始连接被控端..."),//远程握手中

    ConnectCompleted("连接成功")
}
