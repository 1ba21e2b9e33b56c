package server.connection

/**
 * Sender of one client connection of the host side; its queued sends run one at a time
 * (see app.core.DispatchRunnable kind 11).
 */
class SingleThreadSender
