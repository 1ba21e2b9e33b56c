/*
 * Holds the per-process credentials of a remote session: the session guid and the SRP handshake
 * user name and password. Each lives in a top-level variable and is reused until a caller asks for
 * renew. The file also frames relay socket payloads, maps a verify operation to its session type,
 * records the host's verify request, and keeps report session ids in MMKV.
 */
package app.helper

import app.device.MmkvHolder
import app.remote.packet.RelayLog
import cn.i4.frame.data.model.VerifyInfo
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.UUID
import remote.status.RemoteCommand
import remote.status.VerifyType

/**
 * These values live only in memory, so a new process starts with none and the first call creates
 * each one.
 */
private var remoteControlSession: String? = null
private var handshakeUserName: String? = null
private var handshakePassword: String? = null

/**
 * The guid of the current remote-control session; renew starts a new one (sent to the PC with the
 * connect request, and compared with the guid of command results).
 */
fun getOrCreateRemoteControlSession(renew: Boolean): String {
    val current = remoteControlSession
    if (!renew && current != null) return current
    return UUID.randomUUID().toString().also { remoteControlSession = it }
}

/** SRP user name of the handshake; renew makes a new one before it is handed to the PC. */
fun getOrCreateHandshakeUserName(renew: Boolean): String {
    val current = handshakeUserName
    if (!renew && current != null) return current
    // A 32-character hex id: the UUID without its dashes.
    return UUID.randomUUID().toString().replace("-", "").also { handshakeUserName = it }
}

/** SRP password of the handshake; renew makes a new one before it is handed to the PC. */
fun getOrCreateHandshakePassword(renew: Boolean): String {
    val current = handshakePassword
    if (!renew && current != null) return current
    // 16 SecureRandom bytes become 32 lowercase hex digits. Masking with 0xFF keeps a negative
    // byte at two digits instead of eight.
    val bytes = ByteArray(16).also { SecureRandom().nextBytes(it) }
    return bytes.joinToString("") { "%02x".format(it.toInt() and 0xFF) }.also { handshakePassword = it }
}

/** Prefixes the bytes with their length as a base-128 varint, the framing of the relay socket. */
fun ByteArray.prefixWithVarintLength(): ByteArray {
    // A 32-bit length needs at most 5 varint bytes, hence the initial capacity.
    val out = ByteArrayOutputStream(size + 5)
    var length = size
    // Loops while bits above the low 7 remain. Each pass writes 7 bits with the high bit set as
    // the continuation flag. Example: a length of 300 writes 0xAC (44 | 0x80), then 0x02, then the
    // payload.
    while (length and 0x7F.inv() != 0) {
        out.write((length and 0x7F) or 0x80)
        length = length ushr 7
    }
    // The final byte has no continuation bit; an empty array gives a single 0x00 prefix.
    out.write(length)
    out.write(this)
    return out.toByteArray()
}

/** Session type of the connect request for the operation of the verify info. */
fun VerifyInfo.toVerifyCode(): Int = when (operate) {
    // The values are powers of two, and reboot, shutdown, version update and lock screen all map
    // to 8. There is no else branch, so the when must cover every RemoteCommand to compile.
    RemoteCommand.Control -> 1
    RemoteCommand.DemoMode -> 2
    RemoteCommand.FileTransfer -> 4
    RemoteCommand.Reboot, RemoteCommand.Shutdown, RemoteCommand.VersionUpdate, RemoteCommand.LockScreen -> 8
    RemoteCommand.Command -> 16
}

/** The host asks for a verification (verify_type = VerifyType ordinal): record it and tell the UI. */
fun handleVerifyStep(verifyType: Int, verifyInfo: VerifyInfo) {
    // An index outside the enum, including a negative one, maps to UNKNOWN_TYPE instead of
    // throwing.
    val type = VerifyType.values().getOrElse(verifyType) { VerifyType.UNKNOWN_TYPE }
    verifyInfo.serverVerifyType = type
    // The type is stored before the event is posted, so observers that read verifyInfo see it.
    postEvent("TransferVerifyType" to type)
}

fun logServerMessage(message: String) {
    RelayLog.logSocket(message)
}

/** Result of the last XProxy.startServer call (>= 0 started, -2 port in use). */
var relayStartCode: Int = -1

/**
 * The report session id stored under [propertyName]; [defaultValue] true, or no id stored yet,
 * starts a new one.
 */
fun getOrCreateStoredValue(propertyName: String, defaultValue: Boolean): String {
    val current = MmkvHolder.mmkv.decodeString(propertyName)
    // defaultValue works as a renew flag: true always stores a fresh UUID in place of the old one.
    if (!defaultValue && !current.isNullOrEmpty()) return current
    return UUID.randomUUID().toString().also { MmkvHolder.mmkv.encode(propertyName, it) }
}

/** Result of XProxy.lib_init at application start. */
var pendingTaskCount: Int = -1
