package remote.status

/**
 * Entries have no explicit value, so reordering them changes each ordinal.
 */
enum class RemoteCommand {
    /**
     * 远控
     */
    Control,

    /**
     * DemoMode is the only command without a description.
     */
    DemoMode,

    /**
     * 重启
     */
    Reboot,

    /**
     * 关机
     */
    Shutdown,

    /**
     * 版本更新
     */
    VersionUpdate,

    /**
     * 通知命令
     */
    Command,

    /**
     * 文件传输
     */
    FileTransfer,

    /**
     * 锁屏
     */
    LockScreen,

}
