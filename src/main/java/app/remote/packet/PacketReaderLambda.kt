/*
 * Splits an incoming byte stream into packets and returns how many bytes the caller should read
 * next. It alternates between reading a base-128 length prefix one byte at a time and filling a
 * body of that length in chunks of at most 4096 bytes. All of this state lives in the
 * constructor's holders, so they must persist across calls. A finished body goes to takeByte with
 * its type, and reading returns to one-byte prefix mode.
 */
package app.remote.packet

import app.ref.ElementHolder
import app.ref.IntHolder
import app.ref.LongPressState
import app.remote.handshake.RemotePacketHandler

internal class PacketReaderLambda(
    private val isPacketData: LongPressState,
    private val effective: ElementHolder<ByteArray>,
    private val offset: IntHolder,
    private val takeByte: RemotePacketHandler,
    private val packetType: ElementHolder<PacketType>,
    private val takeCount: IntHolder,
    private val resolve: VarintBuffer,
) : (ByteArray) -> Int {

    /**
     * The caller must pass exactly takeCount bytes, because the body copy assumes the chunk fits
     * the space left.
     */
    override fun invoke(bytes: ByteArray): Int {
        if (isPacketData.element) {
            System.arraycopy(bytes, 0, effective.element, offset.element, bytes.size)
            offset.element += bytes.size
            val tail = effective.element.size - offset.element
            if (tail <= 0) {
                isPacketData.element = false
                takeByte.invoke(packetType.element, effective.element)
                takeCount.element = 1
                effective.element = ByteArray(0)
            } else if (tail < 4096) {
                takeCount.element = tail
            }
        } else {
            if (!isPacketData.element && bytes.isNotEmpty()) {
                var i = -1
                val b = bytes[0]
                if (resolve.count >= 4) {
                    resolve.bytes = ByteArray(4)
                    resolve.count = 0
                }
                resolve.bytes[resolve.count] = b
                // The prefix ends at a byte with the top bit clear or at the fourth byte, so 0x96
                // then 0x01 gives 0x16 + (1 shl 7) = 150.
                if (resolve.count == 3 || b.toInt() and 0x80 == 0) {
                    i = resolve.bytes[0].toInt() and 0x7F
                    if (resolve.count >= 1) {
                        i += (resolve.bytes[1].toInt() and 0x7F) shl 7
                    }
                    if (resolve.count >= 2) {
                        i += (resolve.bytes[2].toInt() and 0x7F) shl 14
                    }
                    if (resolve.count >= 3) {
                        i += resolve.bytes[3].toInt() shl 21
                    }
                    resolve.bytes = ByteArray(4)
                    resolve.count = 0
                } else {
                    resolve.count++
                }
                // A zero length marks a heartbeat with a 12-byte body. An unfinished prefix leaves
                // i at -1, so no body starts and takeCount keeps its old value.
                if (i == 0) {
                    packetType.element = PacketType.HeartbeatPacket
                    i = 12
                } else {
                    packetType.element = PacketType.DefaultPacket
                }
                if (i > 0) {
//                    此处解析出指令前缀的 LEN -> 大小
                    isPacketData.element = true
                    effective.element = ByteArray(i)
                    offset.element = 0
                    takeCount.element = if (i <= 4096) i else 4096
                } else {
                    isPacketData.element = false
                }
            }
        }

        return takeCount.element
    }
}
