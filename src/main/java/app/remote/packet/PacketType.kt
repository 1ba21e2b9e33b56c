/*
 * Tells the packet consumer whether a body is ordinary or a zero-length-prefixed heartbeat.
 */
package app.remote.packet

enum class PacketType { DefaultPacket, HeartbeatPacket }
