package app.remote.packet

import app.ref.ElementHolder
import app.ref.IntHolder
import app.ref.LongPressState
import app.remote.handshake.RemotePacketHandler

/**
 * The reader of the relay socket: fed the bytes it asked for, it returns how many to read next
 * (one at a time for the varint length, then the packet body) and hands each whole packet on.
 */
internal fun createPacketReceiver(handler: RemotePacketHandler): (ByteArray) -> Int =
    PacketReaderLambda(
        isPacketData = LongPressState(false),
        effective = ElementHolder(ByteArray(0)),
        offset = IntHolder(0),
        takeByte = handler,
        packetType = ElementHolder(PacketType.DefaultPacket),
        takeCount = IntHolder(1),
        resolve = VarintBuffer(),
    )
