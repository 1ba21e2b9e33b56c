package remote.status

/**
 * 登录类型
 * 0 注册
 * 1 手机号登录
 * 2 微信登录
 * 3 修改密码
 * 4 绑定用户密码
 */

enum class LoginType(val type: String) {

    /**
     * 注册
     */
    Register("0"),

    /**
     * 手机号登录
     */

    PhoneLogin("1"),

    /**
     * 微信登录
     */

    WechatLogin("2"),

    /**
     * 修改密码
     */

    RetrievePassword("3"),

    /**
     * 绑定用户密码
     */
    UserPwdBind("4"),
}
