// Stand-in for the program on the controlled computer (not served): a loopback TCP server that
// speaks the app's remote-desktop protocol (proto.KeyExchange / proto.Desktop over varint-framed
// packets): SRP-6a handshake (for a client from 1.0.17 on with the verifier the app hands over MQTT),
// session request, the verification it requires (security code or Windows account), desktop config,
// a small I420 picture as video, and answers to what the client sends (test delay, display settings, monitor choice, command lines); input events are
// recorded; a file-transfer session lists, makes, removes, sends and receives files in a folder it is
// given. With joinMqtt it also takes the app's MQTT start-relay, credentials and main-program-state
// messages and answers them as the PC program does.
package standin.remotepc

import cn.i4.openssl.SessionCipher
import cn.i4.openssl.SrpGroup
import com.google.protobuf.ByteString
import java.io.DataInputStream
import java.io.InputStream
import java.io.OutputStream
import java.math.BigInteger
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.bouncycastle.crypto.agreement.srp.SRP6Server
import org.bouncycastle.crypto.agreement.srp.SRP6VerifierGenerator
import org.json.JSONArray
import org.json.JSONObject
import proto.Common
import proto.Desktop
import proto.DesktopExtensions
import proto.FileTransfer
import proto.KeyExchange

/**
 * @param password the SRP password of a user name (the app hands both to the computer before it
 *   connects); null refuses the user.
 * @param connectCode the connection password the user must give, or null to accept any request.
 */
class RemotePcServer(
    port: Int = 0,
    private val password: (String) -> String? = { null },
    private val connectCode: String? = null,
    private val screenWidth: Int = 64,
    private val screenHeight: Int = 36,
    /** The folder served as drive C:\ to file-transfer sessions (session type 4). */
    private val folder: java.io.File? = null,
    /** The version of the PC's client: from 1.0.17 on the app hands an SRP verifier instead of a password. */
    private val clientVersion: String = "1.0.8",
    /** The verification the PC requires when a request lacks the connection password: 1 [securityCode], 2 [account]. */
    @Volatile var verifyType: Int = 0,
    private val securityCode: String = "",
    /** The PC's Windows account: its name and password. */
    private val account: Pair<String, String>? = null,
) : AutoCloseable {
    private val server = ServerSocket(port, 50, InetAddress.getLoopbackAddress())
    val port: Int get() = server.localPort

    /** Clients connected now: a session ends when its client closes the connection. */
    val sessions = java.util.concurrent.atomic.AtomicInteger()

    /** Everything the clients sent after the handshake, in order. */
    val received = CopyOnWriteArrayList<Desktop.ClientToHost>()
    var displays = listOf("1920x1080", "1280x720")
    var currentDisplay = "1920x1080"

    /** The monitors of the computer (ids 1 to screens); with more than one, desktop sessions list them. */
    @Volatile
    var screens = 1

    /** The id of the monitor the desktop session shows. */
    @Volatile
    var currentScreen = 1L

    /** SRP user names and passwords the app handed over MQTT. */
    val credentials = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** SRP user names with the salt and verifier the app handed over MQTT (client 1.0.17 and newer). */
    private val verifiers = java.util.concurrent.ConcurrentHashMap<String, Pair<ByteArray, BigInteger>>()

    private val newHandshake = clientVersion.split(".").map { it.toInt() }.zip(listOf(1, 0, 17))
        .firstOrNull { it.first != it.second }.let { it == null || it.first > it.second }

    /** The start-relay requests received over MQTT (their inner message). */
    val startRequests = CopyOnWriteArrayList<JSONObject>()

    /** The msgId of every message the app sent over MQTT, in order. */
    val mqttMessageIds = CopyOnWriteArrayList<Int>()

    /** The working folder of the command line. */
    var workDir = "C:\\Users\\remote"
    private var mqtt: org.eclipse.paho.client.mqttv3.MqttClient? = null

    init {
        thread(isDaemon = true, name = "RemotePc-accept") {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                thread(isDaemon = true, name = "RemotePc-session") { Session(socket).run() }
            }
        }
    }

    override fun close() {
        runCatching { mqtt?.disconnect(); mqtt?.close() }
        server.close()
    }

    /**
     * Joins the broker as the PC whose device code is [code]: takes the app's messages on
     * "<parentTopic>/p2p/<code>" and answers on the sender's topic. A start-relay request is
     * answered with the relay started and a remote token; the SRP credentials are kept and
     * answered with the connection completed.
     */
    fun joinMqtt(brokerUrl: String, parentTopic: String, code: String) {
        val client = org.eclipse.paho.client.mqttv3.MqttClient(brokerUrl, "pc-$code", org.eclipse.paho.client.mqttv3.persist.MemoryPersistence())
        client.connect()
        client.subscribe("$parentTopic/p2p/$code", 1) { _, message ->
            val outer = runCatching { JSONObject(String(message.payload)) }.getOrNull() ?: return@subscribe
            val inner = runCatching { JSONObject(outer.optString("message")) }.getOrNull() ?: return@subscribe
            mqttMessageIds.add(inner.optInt("msgId"))
            val answer = when (inner.optInt("msgId")) {
                // the state of the computer's main program: running
                500 -> JSONObject().put("err", 0).put("msgId", 501).put("mainExeOnline", true)
                100 -> {
                    startRequests.add(inner)
                    JSONObject().put("err", 20000).put("msgId", 101).put("session", inner.optString("session"))
                        .put("remoteToken", java.util.UUID.randomUUID().toString())
                        .put("relayIp", inner.optString("relayIp")).put("relayPort", inner.optString("relayPort"))
                }
                200 -> {
                    if (inner.has("userV")) {
                        val base64 = java.util.Base64.getMimeDecoder()
                        verifiers[inner.optString("userN")] =
                            base64.decode(inner.optString("userS")) to BigInteger(1, base64.decode(inner.optString("userV")))
                    } else credentials[inner.optString("username")] = inner.optString("password")
                    // a newer client answers under the code of its start-relay answer
                    JSONObject().put("err", if (newHandshake) 20000 else 0).put("msgId", 201).put("session", inner.optString("session"))
                }
                else -> null
            } ?: return@subscribe
            answer.put("errMsg", "").put("time", System.currentTimeMillis() / 1000)
            val reply = JSONObject().put("clientId", code).put("msgType", 1100).put("sourceCode", code)
                .put("message", java.util.Base64.getEncoder().encodeToString(answer.toString().toByteArray()))
            thread(isDaemon = true) {
                client.publish("$parentTopic/p2p/${outer.optString("sourceCode")}", org.eclipse.paho.client.mqttv3.MqttMessage(reply.toString().toByteArray()))
            }
        }
        mqtt = client
    }

    private inner class Session(private val socket: Socket) {
        private val input = DataInputStream(socket.getInputStream())
        private val output: OutputStream = socket.getOutputStream()
        private val random = SecureRandom()
        private var suite = 0
        private var encryptor: SessionCipher? = null
        private var decryptor: SessionCipher? = null

        fun run() {
            sessions.incrementAndGet()
            try {
                socket.use { handshake(); serve() }
            } catch (e: Exception) {
                // the client went away
            } finally {
                sessions.decrementAndGet()
            }
        }

        /** The next packet body; heartbeats are answered and skipped. */
        private fun readPacket(): ByteArray {
            while (true) {
                val length = readVarint(input)
                if (length == 0) {
                    input.readFully(ByteArray(12))
                    send(SessionCipher.heartbeat())
                    continue
                }
                return ByteArray(length).also { input.readFully(it) }
            }
        }

        private fun readEncrypted(): ByteArray = decryptor!!.process(readPacket())

        @Synchronized
        private fun send(bytes: ByteArray) {
            output.write(bytes)
            output.flush()
        }

        private fun sendPlain(message: ByteArray) = send(SessionCipher.frame(message))

        private fun sendEncrypted(message: ByteArray) = send(SessionCipher.frame(encryptor!!.process(message)))

        private fun handshake() {
            val hello = KeyExchange.ClientHello.parseFrom(readPacket())
            suite = if (hello.encryption and 2 != 0) 1 else 0
            sendPlain(
                KeyExchange.ServerHello.newBuilder()
                    .setEncryption(if (suite == 1) KeyExchange.Encryption.ENCRYPTION_CHACHA20_POLY1305 else KeyExchange.Encryption.ENCRYPTION_AES256_GCM)
                    .build().toByteArray()
            )

            val identify = KeyExchange.SrpIdentify.parseFrom(readPacket())
            val params = SrpGroup.params
            val given = verifiers[identify.username]
            val salt = given?.first ?: ByteArray(32).also { random.nextBytes(it) }
            val verifier = given?.second ?: SRP6VerifierGenerator().run {
                val secret = password(identify.username) ?: credentials[identify.username] ?: throw IllegalStateException("unknown user")
                init(params, SrpGroup.digest())
                generateVerifier(salt, identify.username.toByteArray(), secret.toByteArray())
            }
            val srp = SRP6Server().apply { init(params, verifier, SrpGroup.digest(), random) }
            val b = srp.generateServerCredentials()
            val serverIv = ByteArray(12).also { random.nextBytes(it) }
            sendPlain(
                KeyExchange.SrpServerKeyExchange.newBuilder()
                    .setNumber(ByteString.copyFrom(SrpGroup.bytes(params.n)))
                    .setGenerator(ByteString.copyFrom(SrpGroup.bytes(params.g)))
                    .setSalt(ByteString.copyFrom(salt))
                    .setB(ByteString.copyFrom(SrpGroup.bytes(b)))
                    .setIv(ByteString.copyFrom(serverIv))
                    .build().toByteArray()
            )

            val clientKey = KeyExchange.SrpClientKeyExchange.parseFrom(readPacket())
            val key = SrpGroup.sessionKey(srp.calculateSecret(BigInteger(1, clientKey.a.toByteArray())))
            encryptor = SessionCipher(key, serverIv, suite, true)
            decryptor = SessionCipher(key, clientKey.iv.toByteArray(), suite, false)
            sendEncrypted(
                KeyExchange.SessionChallenge.newBuilder()
                    .setVersion(Common.Version.newBuilder().setMajor(2).setMinor(5).setPatch(1))
                    .setSessionTypes(0xFF)
                    .setOsName("Stand-in")
                    .setComputerName("remote-pc")
                    .setCpuCores(Runtime.getRuntime().availableProcessors())
                    .build().toByteArray()
            )

            val request = KeyExchange.ClientRequest.parseFrom(readEncrypted())
            val info = runCatching { JSONObject(request.connectInfo) }.getOrNull()
            val code = info?.optString("verify_code").orEmpty()
            // without the connection password a PC that requires verification asks for it (8)
            val result = when {
                connectCode == null && verifyType == 0 || code == connectCode -> 1
                verifyType != 0 && code.isEmpty() -> 8
                else -> 5
            }
            sendEncrypted(
                KeyExchange.ServerRequest.newBuilder()
                    .setResult(result)
                    .setServerInfo(JSONObject().put("err_msg", if (result == 5) "wrong connection password" else "").put("verify_type", verifyType).toString())
                    .build().toByteArray()
            )
            when (result) {
                1 -> KeyExchange.SessionResponse.parseFrom(readEncrypted())
                8 -> verify() // the app goes on with its desktop config
                else -> throw IllegalStateException("refused")
            }
            if (request.sessionTypeValue == 4 && folder != null) {
                fileSession = FileSession(folder)
                fileSessions++
                return
            }
            sendEncrypted(
                Desktop.HostToClient.newBuilder()
                    .setConfigRequest(
                        Desktop.DesktopConfigRequest.newBuilder().addAllDisplayName(displays).setCurDisplayName(currentDisplay)
                    ).build().toByteArray()
            )
        }

        /** Takes the app's security code or Windows account (step 5) until one is right. */
        private fun verify() {
            while (true) {
                val given = JSONObject(KeyExchange.ClientVerifyInfo.parseFrom(readEncrypted()).verifyInfoJson)
                val right = if (verifyType == 2) account == given.optString("system_username") to given.optString("system_password")
                    else given.optString("password") == securityCode
                val answer = JSONObject().put("errCode", if (right) 1 else if (verifyType == 2) 14 else 11)
                if (!right) answer.put("err_msg", if (verifyType == 2) "wrong Windows account or password" else "wrong security code")
                sendEncrypted(KeyExchange.ServerVerifyResult.newBuilder().setVerifyResultJson(answer.toString()).build().toByteArray())
                if (right) return
            }
        }

        private var fileSession: FileSession? = null

        private fun serve() {
            fileSession?.let { files ->
                while (true) {
                    val request = FileTransfer.FileRequest.parseFrom(readEncrypted())
                    fileRequests.add(request)
                    sendEncrypted(files.answer(request).build().toByteArray())
                }
            }
            while (true) {
                val message = Desktop.ClientToHost.parseFrom(readEncrypted())
                received.add(message)
                val reply = Desktop.HostToClient.newBuilder()
                if (message.hasConfig()) reply.setVideoPacket(frame())
                // a multi-monitor PC names its screens once the session is set up
                if (message.hasConfig() && screens > 1) reply.setExtension(screenList())
                // the client picked a monitor: show it and name the screens again
                if (message.hasExtension() && message.extension.name == "select_screen") {
                    val chosen = DesktopExtensions.ScreenList.parseFrom(message.extension.data).currentScreen
                    if (chosen in 1..screens) currentScreen = chosen
                    reply.setExtension(screenList()).setVideoPacket(frame())
                }
                // the pointer moved or clicked: the screen is drawn again
                if (message.hasMouseEvent()) reply.setVideoPacket(frame())
                if (message.hasTestDelay()) reply.setTestDelay(message.testDelay)
                if (message.hasOtherCommand()) {
                    val command = runCatching { JSONObject(message.otherCommand.commandJson) }.getOrNull()
                    if (command?.optString("msgType") == "Cmd") {
                        val answer = JSONObject().put("msgType", "CmdResult").put("guid", command.optString("guid"))
                            .put("result", execute(command.optString("cmd"))).put("workDir", workDir)
                        reply.setOtherCommand(Desktop.OtherCommand.newBuilder().setCommandJson(answer.toString()))
                    }
                    if (command?.optString("msgType") == "DisplaySetting") {
                        currentDisplay = command.optString("cur_display", currentDisplay)
                        val answer = JSONObject().put("msgType", "DisplaySetting")
                            .put("display_list", JSONArray(displays)).put("cur_display", currentDisplay)
                        reply.setOtherCommand(Desktop.OtherCommand.newBuilder().setCommandJson(answer.toString()))
                    }
                }
                val bytes = reply.build().toByteArray()
                if (bytes.isNotEmpty()) sendEncrypted(bytes)
            }
        }

        /** The select_screen extension naming the monitors and the one shown. */
        private fun screenList(): Desktop.Extension.Builder {
            val list = DesktopExtensions.ScreenList.newBuilder().setCurrentScreen(currentScreen)
            for (id in 1..screens) list.addScreen(DesktopExtensions.Screen.newBuilder().setId(id.toLong()).setTitle("Display $id"))
            return Desktop.Extension.newBuilder().setName("select_screen").setData(list.build().toByteString())
        }

        /** A small command line: an empty line (the prompt), echo, cd and cd with no folder; anything else is not known. */
        private fun execute(line: String): String {
            val name = line.trim().substringBefore(' ').lowercase()
            val rest = line.trim().substringAfter(' ', "")
            return when (name) {
                "" -> "$workDir>"
                "echo" -> rest
                "cd" -> { if (rest.isNotEmpty()) workDir = if (rest.contains(':')) rest else workDir.trimEnd('\\') + "\\" + rest; workDir }
                else -> "'$name' is not recognized as an internal or external command,\noperable program or batch file."
            }
        }

        /** One picture of the screen: size header and gray I420 planes (see the VpxDecoder stand-in). */
        private fun frame(): Desktop.VideoPacket.Builder {
            val ySize = screenWidth * screenHeight
            val cSize = ((screenWidth + 1) / 2) * ((screenHeight + 1) / 2)
            val data = ByteBuffer.allocate(8 + ySize + 2 * cSize).putInt(screenWidth).putInt(screenHeight)
            repeat(ySize) { data.put(0x80.toByte()) }
            repeat(2 * cSize) { data.put(0x80.toByte()) }
            // The packet is marked as VP8, but its data is an 8-byte width and height header
            // followed by raw gray I420 planes (Y, then the two half-size chroma planes, all
            // 0x80). A real VP8 encoder sends a compressed frame instead, which a standard VP8
            // decoder needs and which this data is not.
            return Desktop.VideoPacket.newBuilder()
                .setEncoding(Desktop.VideoEncoding.VIDEO_ENCODING_VP8)
                .setFormat(
                    Desktop.VideoPacketFormat.newBuilder()
                        .setScreenSize(Desktop.Size.newBuilder().setWidth(screenWidth).setHeight(screenHeight))
                )
                .setData(ByteString.copyFrom(data.array()))
        }
    }

    /** File-transfer sessions whose handshake is done. */
    @Volatile
    var fileSessions = 0

    /** Every file request of the file-transfer sessions, in order. */
    val fileRequests = CopyOnWriteArrayList<FileTransfer.FileRequest>()

    /** Answers file requests on [root], which stands for drive C:\ ("C:\a\b" is root/a/b). */
    private class FileSession(private val root: java.io.File) {
        private var download: java.io.RandomAccessFile? = null
        private var downloadSize = 0L
        private var upload: java.io.FileOutputStream? = null

        private fun local(path: String): java.io.File? {
            if (!path.startsWith("C:\\", ignoreCase = true)) return null
            val parts = path.substring(3).split('\\').filter { it.isNotEmpty() }
            if (parts.any { it == ".." || it == "." }) return null
            return parts.fold(root) { dir, name -> java.io.File(dir, name) }
        }

        private fun remote(file: java.io.File): String =
            "C:\\" + file.relativeTo(root).path.replace('/', '\\') + if (file.isDirectory) "\\" else ""

        fun answer(request: FileTransfer.FileRequest): FileTransfer.FileReply.Builder {
            val reply = FileTransfer.FileReply.newBuilder().setErrorCode(FileTransfer.ErrorCode.ERROR_CODE_SUCCESS)
            fun fail(code: FileTransfer.ErrorCode) = reply.setErrorCode(code)
            when {
                request.hasDriveListRequest() -> reply.setDriveList(
                    FileTransfer.DriveList.newBuilder().addItem(
                        FileTransfer.DriveList.Item.newBuilder().setType(FileTransfer.DriveList.Item.Type.TYPE_FIXED)
                            .setPath("C:\\").setName("Local Disk").setTotalSpace(root.totalSpace).setFreeSpace(root.usableSpace)
                    )
                )
                request.hasFileListRequest() -> {
                    val dir = local(request.fileListRequest.path)
                    if (dir == null || !dir.isDirectory) return fail(FileTransfer.ErrorCode.ERROR_CODE_PATH_NOT_FOUND)
                    val list = FileTransfer.FileList.newBuilder().setPath(request.fileListRequest.path)
                    dir.listFiles().orEmpty().sortedBy { it.name }.forEach {
                        list.addItem(
                            FileTransfer.FileList.Item.newBuilder().setName(it.name).setIsDirectory(it.isDirectory)
                                .setSize(if (it.isDirectory) 0 else it.length()).setModificationTime(it.lastModified() / 1000)
                                .setPath(remote(it))
                        )
                    }
                    reply.setFileList(list)
                }
                request.hasCreateDirectoryRequest() -> {
                    val dir = local(request.createDirectoryRequest.path)
                        ?: return fail(FileTransfer.ErrorCode.ERROR_CODE_PATH_NOT_FOUND)
                    val made = java.io.File(dir, request.createDirectoryRequest.name)
                    when {
                        made.exists() -> fail(FileTransfer.ErrorCode.ERROR_CODE_PATH_ALREADY_EXISTS)
                        !made.mkdirs() -> fail(FileTransfer.ErrorCode.ERROR_CODE_FILE_CREATE_ERROR)
                    }
                }
                request.hasRemoveRequest() -> {
                    val file = local(request.removeRequest.path)
                    if (file == null || !file.exists() || file == root) fail(FileTransfer.ErrorCode.ERROR_CODE_PATH_NOT_FOUND)
                    else if (!file.deleteRecursively()) fail(FileTransfer.ErrorCode.ERROR_CODE_ACCESS_DENIED)
                }
                request.hasDiskSpaceRequest() -> {
                    if (root.usableSpace < request.diskSpaceRequest.size) fail(FileTransfer.ErrorCode.ERROR_CODE_DISK_FULL)
                }
                request.hasDownloadRequest() -> {
                    val file = local(request.downloadRequest.path)
                    if (file == null || !file.isFile) return fail(FileTransfer.ErrorCode.ERROR_CODE_PATH_NOT_FOUND)
                    download?.close()
                    download = java.io.RandomAccessFile(file, "r").also { it.seek(request.downloadRequest.offset) }
                    downloadSize = file.length()
                    reply.setDownloadResult(FileTransfer.DownloadResult.newBuilder().setPath(request.downloadRequest.path))
                        .setFileSize(downloadSize)
                }
                request.hasPacketRequest() -> {
                    val source = download ?: return fail(FileTransfer.ErrorCode.ERROR_CODE_INVALID_REQUEST)
                    val first = source.filePointer == 0L
                    val data = ByteArray(minOf(PACKET, source.length() - source.filePointer).toInt()).also { source.readFully(it) }
                    val last = source.filePointer >= source.length()
                    if (last) { source.close(); download = null }
                    reply.setPacket(
                        FileTransfer.FilePacket.newBuilder().setFlags((if (first) 1 else 0) or (if (last) 2 else 0))
                            .setFileSize(downloadSize).setData(ByteString.copyFrom(data))
                    )
                }
                request.hasUploadRequest() -> {
                    val file = local(request.uploadRequest.path)
                    if (file == null || file.parentFile?.isDirectory != true) return fail(FileTransfer.ErrorCode.ERROR_CODE_PATH_NOT_FOUND)
                    if (file.exists() && !request.uploadRequest.overwrite) return fail(FileTransfer.ErrorCode.ERROR_CODE_PATH_ALREADY_EXISTS)
                    upload?.close()
                    upload = java.io.FileOutputStream(file)
                    reply.setUploadResult(FileTransfer.UploadResult.newBuilder().setPath(request.uploadRequest.path))
                }
                request.hasPacket() -> {
                    val target = upload ?: return fail(FileTransfer.ErrorCode.ERROR_CODE_INVALID_REQUEST)
                    target.write(request.packet.data.toByteArray())
                    if (request.packet.flags and 2 != 0) { target.close(); upload = null }
                }
                else -> fail(FileTransfer.ErrorCode.ERROR_CODE_INVALID_REQUEST)
            }
            return reply
        }

        companion object {
            const val PACKET = 64 * 1024L
        }
    }

    companion object {
        fun readVarint(input: InputStream): Int {
            var result = 0
            var shift = 0
            while (true) {
                val b = input.read()
                if (b < 0) throw java.io.EOFException()
                result = result or ((b and 0x7F) shl shift)
                if (b and 0x80 == 0) return result
                shift += 7
            }
        }

        /**
         * Runs the stand-in: RemotePcServer <port> <user> <password> [connection password] [served folder]
         * [client version] [verify type: 1 the password as security code, 2 user and password as Windows account].
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val user = args.getOrElse(1) { "user" }
            val secret = args.getOrElse(2) { "password" }
            val server = RemotePcServer(args.getOrElse(0) { "0" }.toInt(), { if (it == user) secret else null }, args.getOrNull(3)?.ifEmpty { null },
                folder = args.getOrNull(4)?.ifEmpty { null }?.let { java.io.File(it) }, clientVersion = args.getOrElse(5) { "1.0.8" },
                verifyType = args.getOrElse(6) { "0" }.toInt(), securityCode = secret, account = user to secret)
            println("remote-PC stand-in listening on 127.0.0.1:${server.port}")
            Thread.currentThread().join()
        }
    }
}
