/*
 * Builds a Wake-on-LAN magic packet from a MAC address and sends it over UDP. The init block opens
 * one datagram socket that each send reuses. sendMagicPacket casts itself to MacWolSender to read
 * the address, target host and port. Callers call close once they are done, to release that
 * socket.
 */
package network.wol

import app.common.toHexString2
import com.blankj.utilcode.util.LogUtils
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * desc: 远程开机数据包
 *
 * WOL魔法包组成: 6个FF + 16个MAC地址(16 * 6 = 96字节)
 */
abstract class WolSender {
    protected var magicPacket: ByteArray? = null

    protected var socket: DatagramSocket? = null

    init {
        socket = DatagramSocket().apply {
            soTimeout = 500
        }
    }

    fun close() {
        socket?.apply {
            close()
        }
    }

    @Throws(IOException::class)
    suspend fun sendMagicPacket() {
        with(this as MacWolSender) {

            // 发送远程开机请求
            var bytes = byteArrayOf()
            repeat(6) {
                bytes += 0xFF.toByte()
            }

            // 转16进制字节数组
            val macBytes = macAddress.split("-").map {
                // Each dash-separated part is read as hex, e.g. "AA" gives 170, kept as byte -86.
                // A part that is not hex throws NumberFormatException.
                it.toInt(16).toByte()
            }.toByteArray()
            // 16个mac地址
            repeat(16) {
                // The finished packet is 6 + 16 × 6 = 102 bytes.
                bytes += macBytes
            }

            magicPacket = bytes

            LogUtils.i(
                "远程开机",
                "发送给" + this.targetIp + ":" + this.port + ",WOL数据包:" + magicPacket?.toHexString2(),
            )

            magicPacket?.let { packetDataBytes ->
                DatagramPacket(
                    packetDataBytes,
                    packetDataBytes.size,
                    InetAddress.getByName(this.targetIp),
                    this.port,
                ).apply {
                    socket?.send(this)
                }
            }
        }
    }

}
