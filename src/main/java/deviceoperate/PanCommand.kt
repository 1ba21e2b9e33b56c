package deviceoperate

import remote.status.RemoteCommand

/** The operation the device detail page last started (control, demo mode or file transfer). */
var PanCommand: RemoteCommand = RemoteCommand.Control
