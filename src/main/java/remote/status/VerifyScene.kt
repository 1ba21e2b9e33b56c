package remote.status

/**
 * 安全校验场景
 */
enum class VerifyScene(private val remark: String) {

    /**
     * 远控-设备账户
     */
    DevicesAccount("设备账户验证"),

    /**
     * 远控-快捷控制
     */
    QuickControl("快捷控制"),

    /**
     * 远控-设备安全验证
     */
    DevicesSecurityCode("设备安全验证"),

    /**
     * 取消验证
     */
    QuitVerify("取消验证");

}
