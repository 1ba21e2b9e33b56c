package app.device.action

/**
 * The numeric codes are wire values and must not be renumbered.
 */
enum class AccountAction(val action: Int) {
    /** 密码变更 */
    PasswordChange(3),//密码变更 3
    /** 账号注销 */
    LogoutAccount(4),//账号注销 4
    /** 更换手机号 */
    PhoneChange(5)//更换手机号 5
}
