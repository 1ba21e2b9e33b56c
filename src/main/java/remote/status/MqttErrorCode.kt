package remote.status

/**
 * codes is kept private, and callers read the number only as text through codeString.
 */
enum class MqttErrorCode(private val codes: Int) {
    /**
     * mqtt 查询账户信息解析报错
     */
    MessageParseError(100),

    /**
     * mqtt 订阅失败
     */
    MqttSubscribeError(101),

    /**
     * mqtt 查询账户信息超时
     */
    MqttAccountTimeoutError(102),

    /**
     * mqtt 查询成功信息超时
     */
    MqttSuccessTimeoutError(103),
    ;

    /**
     * 获取错误代码
     */
    val codeString: String
        get() = codes.toString()

}
