package remote.status

/**
 * 账户操作
 */
enum class AccountAction {

    /**
     * 修改密码
     */
    ModifyPassword,

    /**
     * 忘记密码
     */
    ForgetPassword,

    /**
     * 注销账户
     */

    AccountDestroy
}
