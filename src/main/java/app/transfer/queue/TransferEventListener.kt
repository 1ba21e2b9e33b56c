/*
 * Receives each transfer event together with any arguments sent with it.
 */
package app.transfer.queue

interface TransferEventListener {
    fun onTransferEvent(event: TransferEvent, vararg args: Any?)
}
