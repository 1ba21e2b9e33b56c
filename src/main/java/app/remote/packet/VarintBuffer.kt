/*
 * Keeps up to four length-prefix bytes, and how many are stored, between packet reader calls.
 */
package app.remote.packet

// Variable integer parsing buffer
class VarintBuffer {
    var bytes = ByteArray(4)
    var count = 0
}
