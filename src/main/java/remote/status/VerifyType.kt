package remote.status

/**
 * 验证类型
 */
enum class VerifyType {
    /**
     * 未知
     */
    UNKNOWN_TYPE,

    /**
     * 验证密码
     */
    PASSWORD_VERIFY,

    /**
     * 验证设备账户
     */
    SYSTEM_USER_VERIFY,

    /**
     * 取消验证
     */
    CANCEL_VERIFY,

    /**
     * 等待被控端控制同意远程连接
     */

    WAIT_AGREE,

}
