/*
 * Maps the numeric protocol error codes 0 to 21 to Chinese user-facing remarks, and SUCCESS alone
 * has an empty remark. The codes are consecutive in declaration order, so each code equals its
 * ordinal, and reordering the entries would break that match.
 */
package app.remote.protocol

enum class ErrorCode(val code: Int, val remark: String) {
    UNKNOWN(0, "未知异常"),
    SUCCESS(1, ""),
    UNKNOWN_ERROR(2, "未知错误"),
    NETWORK_ERROR(3, "网络错误"),
    PROTOCOL_ERROR(4, "协议错误"),
    ACCESS_DENIED(5, "拒绝访问"),
    SESSION_DENIED(6, "会话被拒绝"),
    OVERSTEP_CONNECT(7, "越界连接"),
    APP_VER_DIFFERENCE(8, "APP 版本差异"),
    VERIFY_CODE_ERROR(9, "验证代码错误"),
    NOT_INPUT_VERIFY_CODE(10, "未输入验证码"),
    PASSWORD_ERROR(11, "安全密码错误"),
    FILE_COPY_OFF(12, "文件复制关闭"),
    FILE_TRANSLFE_OFF(13, "文件传输关闭"),
    SYSTEMUSER_INFO_ERROR(14, "帐户密码错误"),
    SYSTEMUSER_NOT_ADMIN(15, "系统用户不是管理员"),
    VERIFY_FAILD(16, "验证失败"),
    START_RELAY_ERROR(17, "启动中继服务错误"),
    START_RELAY_TIMEOUT(18, "开始中继超时"),
    VERIFY_AGREE_TIMEOUT(19, "验证同意超时"),
    HTTP_SERVER_ERROR(20, "HTTP 服务器错误"),
    CANCEL_ERROR(21, "取消错误")
}
