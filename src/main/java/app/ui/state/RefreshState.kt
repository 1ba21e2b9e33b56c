package app.ui.state

// 刷新状态枚举
enum class RefreshState {
    /**
     * Starting value before any refresh finishes; it means neither success nor failure.
     */
    NotRefreshed,  // 未刷新
    Success,       // 刷新成功
    Fail           // 刷新失败
}
