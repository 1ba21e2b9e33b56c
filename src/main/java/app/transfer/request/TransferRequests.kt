/*
 * Builds each file-transfer command as a FileRequest with exactly one request field set, then
 * sends it serialized and encrypted. Some replies carry only an error code, so the two send
 * functions first record in TransferRequestHolder what was sent. A reply handler reads
 * latestRequest (a waiting directory command) and latestData (the last upload or download request)
 * to decide what such a reply answers.
 */
package app.transfer.request

import app.remote.handshake.RemoteState
import app.remote.protocol.MessageType
import com.google.protobuf.ByteString
import proto.FileTransfer

/** Directory commands whose replies carry only an error code, so the reply is matched to the last one sent. */
enum class TransferCommand {
    DiskSpace,
    Remove,
    CreateDirectory
}

/** Builds the FileRequest for one command. */
interface TransferRequestBuilder {
    fun build(): FileTransfer.FileRequest
}

/**
 * Both fields are volatile, so a value written on one thread is seen at once by code reading it on
 * another.
 */
object TransferRequestHolder {
    /** The directory command awaiting its reply, or null. */
    @Volatile
    var latestRequest: TransferCommand? = null

    /** The last upload or download request sent. */
    @Volatile
    var latestData: TransferRequestBuilder? = null
}

/**
 * Starts a fresh builder on every call, so no field carries over between requests; the block sets
 * the one request its builder names.
 */
private fun request(block: FileTransfer.FileRequest.Builder.() -> Unit): FileTransfer.FileRequest =
    FileTransfer.FileRequest.newBuilder().apply(block).build()

object DriveListRequestBuilder : TransferRequestBuilder {
    override fun build() = request {
        driveListRequest = FileTransfer.DriveListRequest.newBuilder().setDummy(0).build()
    }
}

class FileListRequestBuilder(private val path: String, private val flags: Int) : TransferRequestBuilder {
    override fun build() = request {
        fileListRequest = FileTransfer.FileListRequest.newBuilder().setPath(path).setFlags(flags).build()
    }
}

class RemoveRequestBuilder(private val path: String) : TransferRequestBuilder {
    override fun build() = request {
        removeRequest = FileTransfer.RemoveRequest.newBuilder().setPath(path).build()
    }
}

class DiskFullRequestBuilder(private val path: String, private val size: Long) : TransferRequestBuilder {
    override fun build() = request {
        diskSpaceRequest = FileTransfer.DiskSpaceRequest.newBuilder().setPath(path).setSize(size).build()
    }
}

class CreateDirectoryRequestBuilder(private val path: String, private val name: String) : TransferRequestBuilder {
    override fun build() = request {
        createDirectoryRequest =
            FileTransfer.CreateDirectoryRequest.newBuilder().setPath(path).setName(name).build()
    }
}

class DownloadRequestBuilder(private val filePath: String, private val offset: Long = 0L) : TransferRequestBuilder {
    override fun build() = request {
        downloadRequest = FileTransfer.DownloadRequest.newBuilder().setPath(filePath).setOffset(offset).build()
    }
}

class PacketRequestBuilder(private val packetNumber: Int) : TransferRequestBuilder {
    override fun build() = request {
        // The packet number travels in the dummy field.
        packetRequest = FileTransfer.PacketRequest.newBuilder().setDummy(packetNumber).build()
    }
}

class UploadRequestBuilder(private val path: String, private val fileSize: Long) : TransferRequestBuilder {
    override fun build() = request {
        // The request never asks the remote side to overwrite an existing file.
        uploadRequest = FileTransfer.UploadRequest.newBuilder()
            .setPath(path).setOverwrite(false).setFileSize(fileSize).build()
    }
}

/** flags: 1 = first packet, 2 = last packet. */
class FilePacketBuilder(
    private val flags: Int,
    private val fileSize: Long,
    private val data: ByteArray,
) : TransferRequestBuilder {
    /**
     * copyFrom copies the bytes, so changing data after build leaves the request unchanged.
     */
    override fun build() = request {
        packet = FileTransfer.FilePacket.newBuilder()
            .setFlags(flags).setFileSize(fileSize).setData(ByteString.copyFrom(data)).build()
    }
}

/** Sends a directory command and records it, so its reply can be told apart. */
fun sendTransfer(command: TransferCommand, builder: TransferRequestBuilder) {
    // The command is set before sending, so a reply that arrives at once still finds it.
    TransferRequestHolder.latestRequest = command
    send(builder)
}

/** Sends a listing or data request. */
fun sendTransferDefault(builder: TransferRequestBuilder) {
    // Listings are kept out of latestData. A listing sent mid-upload therefore leaves the upload
    // as the last data request, which bare replies are matched to.
    if (builder !is DriveListRequestBuilder && builder !is FileListRequestBuilder) {
        TransferRequestHolder.latestData = builder
    }
    send(builder)
}

private fun send(builder: TransferRequestBuilder) {
    RemoteState.sendPacket(builder.build().toByteArray(), MessageType.FileTransfer, encrypt = true)
}
