package remote.status

/**
 * 验证事件
 */
enum class VerifyEvent {
    /**
     * 发送短信
     */
    SendSms,

    /**
     * 下一步
     */
    OnNext
}
