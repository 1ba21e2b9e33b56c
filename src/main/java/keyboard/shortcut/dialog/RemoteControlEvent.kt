/*
 * Lists the control-side events as a plain enum with no fields or methods, covering power actions,
 * exit, privacy support, errors and input states.
 */
package keyboard.shortcut.dialog

/** 控制端事件 */
enum class RemoteControlEvent {
    /** 关机*/
    Shutdown,

    /** 重启*/
    Reboot,

    /** 注销*/
    Logout,

    /**
     * 退出
     */
    Exit,

    /**
     * 鼠标键盘控制开启
     */
    MouseKeyEnabled,

    MainExeOnline,

    WindowsVersionLow,

    QuickNotSupportedPrivacy,

    /** 被控端不支持隐私模式 */
    ServerNotSupportedPrivacy,

    /**
     * 异常
     */
    Error,

    Disappear,

    /**
     * The last six entries name mouse buttons and lock keys.
     */
    MouseLeft,
    MouseMiddle,
    MouseRight,
    LockScreen,
    NumLock,
    CapsLock,
}
