/*
 * Maps a session's RemoteCommand to the numeric control type used in control reports.
 */
package app.control

import cn.i4.frame.data.model.VerifyInfo
import remote.status.RemoteCommand

/** Control type of a session, as the control report sends it. */
object LazyFactory {
    /** 1 remote control, 2 demo mode, 3 file transfer, 4 a device operation (reboot, shutdown, update, command, lock). */
    fun getControlType(verifyInfo: VerifyInfo): Int = when (verifyInfo.operate) {
        // This when has no else branch, so a new RemoteCommand value fails compilation until it is
        // mapped here. Several device operations share one number; for example, Reboot and
        // LockScreen both report 4.
        RemoteCommand.Control -> 1
        RemoteCommand.DemoMode -> 2
        RemoteCommand.FileTransfer -> 3
        RemoteCommand.Reboot, RemoteCommand.Shutdown, RemoteCommand.VersionUpdate,
        RemoteCommand.Command, RemoteCommand.LockScreen -> 4
    }
}
