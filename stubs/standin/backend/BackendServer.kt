// Stand-in for the app's HTTP backend (RemoteApi .xhtml, UserApi .action, captcha image, log report): a plain
// JDK HttpServer on loopback. Its answers come from state built from the requests (accounts, SMS codes it issued,
// session tokens, device codes, devices, groups, settings, feedback). Request params are RSA-decrypted and reply
// data 3DES-encrypted the way app.crypto.CryptoUtils expects. Run: main [port] [mqttHost] [mqttPort].
package standin.backend

import app.crypto.CryptoUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec
import javax.imageio.ImageIO

class BackendServer(port: Int = 0, val mqttHost: String = "127.0.0.1", val mqttPort: Int = 1883) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val gson = Gson()
    private val ids = AtomicInteger(1000)

    class Account(val userId: Int, val phone: String, var password: String = "", var nickName: String = "", var headFace: String = "")
    class Device(val id: Int, val code: String, val info: JsonObject, var userId: Int = 0, var remark: String = "", var groupId: Int = 0,
                 val settings: JsonObject = JsonObject().apply { addProperty("onlineOfflineNotice", 1) })
    class Group(val id: Int, val userId: Int, var name: String, var sort: Int)

    val accounts = ConcurrentHashMap<String, Account>()          // by phone
    val smsCodes = ConcurrentHashMap<String, String>()            // phone -> last issued code
    val imageCodes = ConcurrentHashMap<String, String>()          // username -> last captcha code drawn
    val loginFailures = ConcurrentHashMap<String, Int>()          // phone -> wrong passwords in a row
    val sessions = ConcurrentHashMap<String, Int>()               // session json/token -> userId
    val devices = ConcurrentHashMap<String, Device>()             // by device code
    val groups = ConcurrentHashMap<Int, Group>()
    val feedback = java.util.concurrent.CopyOnWriteArrayList<String>()
    val logReports = java.util.concurrent.CopyOnWriteArrayList<String>()
    val relays = ConcurrentHashMap<String, Int>()                 // device code -> loopback port of the relay reaching its computer
    val accountChanges = java.util.concurrent.CopyOnWriteArrayList<JsonObject>() // remoteUserAccountChange params: code, action, userId
    val smsUnreachable: MutableSet<String> = ConcurrentHashMap.newKeySet() // phones no SMS reaches: the user sends the code up instead
    val upstreamSms = ConcurrentHashMap<String, String>()         // phone -> text the user sent to SMS_SERVICE_NUMBER
    /** The newest app release the backend offers (null: none published) and the files it serves under files/. */
    class Release(val version: String, val versionId: Int, val content: String, val file: String)
    @Volatile var release: Release? = null
    val files = ConcurrentHashMap<String, ByteArray>()
    val pushIds = ConcurrentHashMap<String, String>()                // device code -> JPush registration id
    /** The newest PC client per platform ("1".."5", as clientLatestVersion keys them), as whoever publishes one sets it. */
    val clientVersions = ConcurrentHashMap<String, String>()

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    init {
        server.createContext("/") { ex -> try { handle(ex) } catch (e: Exception) { reply(ex, result(500, e.toString(), null)) } }
    }

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    // ---- crypto (the counterpart of CryptoUtils) ----
    fun decryptRsa(text: String): String {
        val key = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, key) }
        val bytes = Base64.getMimeDecoder().decode(text)
        val out = ByteArrayOutputStream()
        var i = 0
        while (i < bytes.size) { out.write(cipher.doFinal(bytes, i, minOf(128, bytes.size - i))); i += 128 }
        return out.toString("UTF-8")
    }

    fun encrypt3Des(text: String): String {
        val key = SecretKeyFactory.getInstance("DESede").generateSecret(DESedeKeySpec(CryptoUtils.legacyKeyProvider.value.toByteArray()))
        val cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, key) }
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)))
    }

    // ---- plumbing ----
    private fun query(ex: HttpExchange): Map<String, String> =
        (ex.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun form(body: String): Map<String, String> =
        body.split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    /** A String body sent through the Gson converter arrives as a JSON string literal. */
    private fun unquote(body: String): String =
        if (body.startsWith("\"")) JsonParser.parseString(body).asString else body

    private fun params(q: Map<String, String>, body: String): JsonObject {
        val enc = q["params"] ?: unquote(body).takeIf { it.isNotBlank() } ?: return JsonObject()
        return JsonParser.parseString(decryptRsa(enc)).asJsonObject
    }

    private fun result(code: Int, msg: String, data: Any?): JsonObject = JsonObject().apply {
        addProperty("code", code); addProperty("message", msg); addProperty("msg", msg)
        add("data", if (data is JsonElement) data else gson.toJsonTree(data))
    }

    /** RemoteApi answers carry their data 3DES-encrypted. */
    private fun encrypted(data: Any?): JsonObject =
        result(0, "success", encrypt3Des(if (data is JsonElement) data.toString() else gson.toJson(data)))

    private fun reply(ex: HttpExchange, json: JsonObject) = reply(ex, json.toString().toByteArray(), "application/json;charset=utf-8")

    private fun reply(ex: HttpExchange, bytes: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun userOf(session: String?): Account? =
        sessions[session ?: ""]?.let { id -> accounts.values.firstOrNull { it.userId == id } }

    private fun loginAnswer(a: Account): JsonObject {
        val session = "session-" + a.userId + "-" + ids.incrementAndGet()
        sessions[session] = a.userId
        val row = JsonObject().apply {
            addProperty("appId", 3828); addProperty("exist", 1); addProperty("json", session); addProperty("token", session)
            addProperty("phone", a.phone); addProperty("userId", a.userId); addProperty("loginState", 1)
        }
        return result(0, "success", com.google.gson.JsonArray().apply { add(row) })
    }

    private fun userInfo(a: Account) = JsonObject().apply {
        addProperty("headFace", a.headFace); addProperty("birthday", 0); addProperty("sex", 0); addProperty("phone", a.phone)
        addProperty("weixinNickname", ""); addProperty("education", 0); addProperty("city", 0); addProperty("earning", 0)
        addProperty("username", a.phone); addProperty("weixin", ""); addProperty("nickName", a.nickName); addProperty("interest", "")
        addProperty("hasPassword", if (a.password.isEmpty()) 0 else 1); addProperty("hasUsername", 1); addProperty("signature", "")
    }

    private fun deviceJson(d: Device) = JsonObject().apply {
        addProperty("id", d.id); addProperty("code", d.code); addProperty("connectionCode", d.code); addProperty("clientId", d.code)
        addProperty("mqttClientId", d.code) // the PC's own MQTT topic is <parentTopic>/p2p/<its code>
        addProperty("bind", if (d.userId != 0) 1 else 0); addProperty("currentUserId", d.userId); addProperty("userId", d.userId)
        val online = d.info.get("online")?.asInt ?: 1
        addProperty("remark", d.remark); addProperty("online", online); addProperty("onlineTimestamp", System.currentTimeMillis())
        // the app reads a device's code, remark, group and state from its "info" (DeviceInfo)
        addProperty("groupId", d.groupId); add("info", d.info.deepCopy().apply {
            addProperty("connectionCode", d.code); addProperty("remark", d.remark); addProperty("groupId", d.groupId); addProperty("online", online)
            addProperty("mqttClientId", d.code)
        }); add("settings", d.settings)
        for (k in listOf("macAddress", "deviceName", "privateIP", "publicIP", "systemOsVer", "cpuInfo", "graphicsInfo", "netCardInfo", "memoryInfo", "screenInfo", "lastLoginIp", "preLoginIp"))
            addProperty(k, d.info.get(k)?.takeIf { it.isJsonPrimitive }?.asString ?: "")
        // what else the device reported of itself (client version, protocol version, safety report)
        for (k in listOf("version", "protocolVersion", "relayVersion", "ClientSafetyReport")) d.info.get(k)?.let { add(k, it) }
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val q = query(ex)
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val header = ex.requestHeaders.getFirst("json")
        val f = form(body)
        fun arg(name: String) = q[name] ?: f[name] ?: ""
        val member = userOf(header ?: q["json"])
        when (path) {
            // ---- UserApi ----
            "pcuserv3_sendSms.action", "pcmyv2_sendLogoffSms.action" -> {
                val code = (100000 + (Math.random() * 900000).toInt()).toString()
                smsCodes[arg("member.phone")] = code
                // a phone no SMS reaches gets code 1: the code to send from that phone to the service number
                if (path == "pcuserv3_sendSms.action" && arg("member.phone") in smsUnreachable)
                    return reply(ex, result(1, "请发送短信验证", com.google.gson.JsonArray().apply { add(JsonObject().apply { addProperty("phone", SMS_SERVICE_NUMBER); addProperty("code", code) }) }))
                reply(ex, result(0, "success", JsonObject().apply { addProperty("code", code) }))
            }
            // the code, once the service number has received it from the phone
            "user_phoneCode.action" -> {
                val phone = arg("member.phone")
                reply(ex, if (smsCodes[phone] != null && upstreamSms[phone] == smsCodes[phone])
                    result(0, "success", com.google.gson.JsonArray().apply { add(JsonObject().apply { addProperty("code", smsCodes[phone]) }) })
                else result(1, "未收到短信", null))
            }
            "pcuserv3_checkVerifyCode.action" -> {
                val user = arg("member.username")
                val ok = imageCodes[user] != null && imageCodes[user] == arg("member.code")
                if (ok) { imageCodes.remove(user); loginFailures.remove(user) }
                reply(ex, if (ok) result(0, "success", null) else result(1, "图形验证码错误", null))
            }
            "pcuserv3_checkSmsValidateCode.action", "pcmyv2_checkSmsValidateCode.action" -> {
                val phone = q["member.phone"] ?: q["member.username"] ?: ""
                reply(ex, if (smsCodes[phone] == arg("member.code")) result(0, "success", null) else result(1, "验证码错误", null))
            }
            "pcuserv3_loginBySms.action" -> {
                val phone = arg("member.phone")
                if (smsCodes[phone] != arg("member.code")) return reply(ex, result(1, "验证码错误", null))
                smsCodes.remove(phone)
                reply(ex, loginAnswer(accounts.getOrPut(phone) { Account(ids.incrementAndGet(), phone) }))
            }
            "pcuserv3_loginByPhone.action" -> {
                val phone = arg("member.phone")
                val a = accounts[phone]
                // after 3 wrong passwords an image code must be checked first (code 21)
                if ((loginFailures[phone] ?: 0) >= 3) return reply(ex, result(21, "请输入图形验证码", null))
                if (a != null && a.password.isNotEmpty() && a.password == arg("member.password")) { loginFailures.remove(phone); return reply(ex, loginAnswer(a)) }
                loginFailures.merge(phone, 1, Int::plus)
                reply(ex, result(1, "账号或密码错误", null))
            }
            "pcuserv3_resetPasswordByPhone.action" -> {
                val a = accounts[arg("member.phone")] ?: return reply(ex, result(1, "账号不存在", null))
                a.password = arg("member.password")
                reply(ex, result(0, "success", null))
            }
            // a session it does not hold (expired or unknown): code -1, which the app's callers read as "LoginOverdue"
            "pcmyv3_check.action" -> reply(ex, if (member != null) result(0, "success", null) else result(-1, "登录失效", null))
            "pcmyv3_info.action" -> reply(ex, member?.let { result(0, "success", com.google.gson.JsonArray().apply { add(userInfo(it)) }) } ?: result(-1, "登录失效", null))
            "pcmyv3_updateNickName.action" -> reply(ex, member?.let { it.nickName = arg("memberData.nickName"); result(0, "success", null) } ?: result(-1, "登录失效", null))
            // the app reads the stored head face back from the answer (a list of {headFace})
            "pcmyv3_updateHeadFace.action" -> reply(ex, member?.let { it.headFace = arg("memberData.headFace")
                result(0, "success", com.google.gson.JsonArray().apply { add(JsonObject().apply { addProperty("headFace", it.headFace) }) }) } ?: result(-1, "登录失效", null))
            "pcmyv2_logoff.action" -> reply(ex, member?.let { accounts.remove(it.phone); sessions.values.removeIf { v -> v == it.userId }; result(0, "success", null) } ?: result(-1, "登录失效", null))
            // ---- RemoteApi ----
            "remoteGenerator.xhtml" -> {
                val info = runCatching { JsonParser.parseString(header ?: "{}").asJsonObject }.getOrDefault(JsonObject())
                val p = params(q, body)
                val code = p.get("code")?.asString?.takeIf { it.isNotEmpty() && devices.containsKey(it) }
                    ?: (100000000 + ids.incrementAndGet()).toString()
                val d = devices.getOrPut(code) { Device(ids.incrementAndGet(), code, info) }
                reply(ex, encrypted(deviceJson(d)))
            }
            "remoteActive.xhtml" -> {
                val code = params(q, body).get("code")?.asString ?: ""
                reply(ex, encrypted(JsonObject().apply {
                    addProperty("cleanSession", true); addProperty("endPoint", mqttHost); addProperty("port", mqttPort)
                    addProperty("clientId", code); addProperty("instanceId", "standin"); addProperty("mq4IotTopic", "")
                    addProperty("parentTopic", "remote"); addProperty("qos", 1); addProperty("username", code); addProperty("password", code)
                }))
            }
            "remoteCheck.xhtml" -> {
                // the device asked about is targetCode; code is the asking phone's own
                val p = params(q, body)
                val d = devices[p.get("targetCode")?.asString ?: p.get("code")?.asString ?: ""] ?: return reply(ex, result(2, "设备不存在", null))
                reply(ex, encrypted(deviceJson(d)))
            }
            "remoteUserInfo.xhtml" -> {
                val d = devices[params(q, body).get("code")?.asString ?: ""] ?: return reply(ex, result(1, "设备不存在", null))
                reply(ex, encrypted(deviceJson(d)))
            }
            // a signed-in phone's session that expired gets -1 too (a phone signed in to no account sends no session)
            "remoteList.xhtml" -> if (!header.isNullOrEmpty() && member == null) reply(ex, result(-1, "登录失效", null)) else reply(ex, encrypted(com.google.gson.JsonArray().apply {
                devices.values.filter { member != null && it.userId == member.userId }.forEach { add(deviceJson(it)) }
            }))
            "remoteRemark.xhtml" -> {
                val p = params(q, body)
                devices[p.get("code")?.asString ?: ""]?.remark = p.get("remark")?.asString ?: ""
                p.get("lastConnectTime")?.let { t -> devices[p.get("code")?.asString ?: ""]?.info?.add("lastConnectTime", t) } // a connection the phone made (openChannel)
                reply(ex, result(0, "success", null))
            }
            "remoteDel.xhtml" -> { devices[params(q, body).get("code")?.asString ?: ""]?.userId = 0; reply(ex, encrypted(true)) }
            "remoteGroupList.xhtml" -> reply(ex, encrypted(groups.values.filter { it.userId == (member?.userId ?: -1) }.sortedBy { it.sort }
                .map { mapOf("id" to it.id, "name" to it.name, "sort" to it.sort) }))
            "remoteUpdateDeviceGroup.xhtml" -> {
                val p = params(q, body); val uid = member?.userId ?: 0
                val id = p.get("id")?.asInt ?: 0
                val g = groups[id]?.takeIf { it.userId == uid } ?: Group(ids.incrementAndGet(), uid, "", groups.size).also { groups[it.id] = it }
                g.name = p.get("name")?.asString ?: g.name
                // a dragged group: "sort" is its new place counted from 1; the account's groups are numbered again
                p.get("sort")?.asInt?.takeIf { id != 0 && it > 0 && it != g.sort }?.let { s ->
                    val mine = groups.values.filter { it.userId == uid && it !== g }.sortedBy { it.sort }.toMutableList()
                    mine.add((s - 1).coerceIn(0, mine.size), g)
                    mine.forEachIndexed { i, x -> x.sort = i + 1 }
                }
                reply(ex, result(0, "success", null))
            }
            "remoteDelDeviceGroup.xhtml" -> { groups.remove(params(q, body).get("id")?.asInt ?: 0); reply(ex, result(0, "success", null)) }
            "remoteSetDeviceGroup.xhtml" -> {
                val p = params(q, body)
                devices[p.get("code")?.asString ?: ""]?.groupId = p.get("groupId")?.asInt ?: 0
                reply(ex, result(0, "success", null))
            }
            "remoteServer.xhtml" -> reply(ex, encrypted(JsonObject().apply {
                // the relay that reaches the target's computer, as the computer registered it in relays
                val relayPort = relays[params(q, body).get("targetCode")?.asString ?: ""] ?: 0
                addProperty("ip", "127.0.0.1"); addProperty("port", relayPort.toString()); addProperty("relayIp", "127.0.0.1"); addProperty("relayPort", relayPort)
                addProperty("relayToken", "relay-" + ids.incrementAndGet())
            }))
            "remoteDeviceSettings.xhtml", "remoteSettings.xhtml" -> {
                val p = params(q, body)
                // a device's own settings (code), or the phone setting another device's (targetCode, settings as a JSON string)
                val d = devices[(p.get("targetCode") ?: p.get("code"))?.asString ?: ""] ?: return reply(ex, result(1, "设备不存在", null))
                val set = p.get("settings")?.takeIf { it.isJsonPrimitive }?.let { JsonParser.parseString(it.asString).asJsonObject } ?: p
                set.entrySet().filter { it.key != "code" && it.key != "targetCode" }.forEach { d.settings.add(it.key, it.value) }
                reply(ex, encrypted(d.settings))
            }
            "remoteClientVerify.xhtml" -> reply(ex, encrypted(JsonObject().apply {
                addProperty("code", 0); addProperty("msg", ""); add("clientLatestVersion", gson.toJsonTree(clientVersions)); addProperty("clientRelayserverLogSwitch", 0)
            }))
            "remoteClientVersion.xhtml" -> reply(ex, release?.let { r ->
                encrypted(JsonObject().apply {
                    addProperty("version", r.version); addProperty("versionId", r.versionId); addProperty("content", r.content)
                    addProperty("url", baseUrl + "files/" + r.file); addProperty("fileSize", (files[r.file]?.size ?: 0).toString())
                    addProperty("fileMd5", ""); addProperty("releaseDate", "")
                })
            } ?: result(0, "已是最新版本", null))
            "remoteDeviceToken.xhtml" -> {
                val p = params(q, body)
                val d = devices[p.get("code")?.asString ?: ""] ?: return reply(ex, result(1, "设备不存在", null))
                pushIds[d.code] = p.get("JGRegistrationID")?.asString ?: ""
                reply(ex, result(0, "success", null))
            }
            "remoteUserAccountChange.xhtml" -> { accountChanges.add(params(q, body)); reply(ex, result(0, "success", null)) }
            "remotClientRelayLogUpload.xhtml" -> reply(ex, result(0, "success", null))
            "opinionput.xhtml" -> { feedback.add(body); reply(ex, result(0, "success", null)) }
            // ---- captcha image and log report ----
            "captcha.jpg", "captcha", "pcuserv3_verifyCode.action" -> {
                val code = (1000 + (Math.random() * 9000).toInt()).toString()
                q["member.username"]?.let { imageCodes[it] = code }
                val img = BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB)
                img.createGraphics().apply { drawString(code, 40, 25); dispose() }
                val out = ByteArrayOutputStream().also { ImageIO.write(img, "jpg", it) }
                reply(ex, out.toByteArray(), "image/jpeg")
            }
            "files/" + path.substringAfter("files/") -> files[path.substringAfter("files/")]?.let { reply(ex, it, "application/vnd.android.package-archive") }
                ?: run { ex.sendResponseHeaders(404, -1); ex.close() }
            "log/info/uploadLog.go" -> { logReports.add(body); reply(ex, result(0, "success", null)) }
            else -> reply(ex, result(404, "unknown path /$path", null))
        }
    }

    companion object {
        const val SMS_SERVICE_NUMBER = "10690000"
        private const val PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAM2g3HJHgGjOLN0aMShyS+VRtY9777MY+nHB7Wn+pUVAGHhuUh0LUVc9sxiBGZZpBEeJAkVx6tjWmbW+/nTdKdLS7eTrWEIpEELk9PuUSrY9lKYrQjFuxjyofftbScK+45J9iwXJt+MHuEC3f1THWlFq/KwZMNeARV2VIIvJbNerAgMBAAECgYEAkfn5pZNHAKAlT01xynHhmUl5aAQm9XDtEmcGoTGqqE/JT22aE45eT124z9OOk6234QTNvPkTLJ6kfla5k8MSFZef3MTv1o2zK7BJyxFXwnKUXgAN3hpAYUxnPHHuNOm3/L6J2HQaLgnuB6bk5w6cjtQlpwzL/NYbmJuqnQOlRnkCQQDvsyuiTO+uT+cMslxu4T8GUNfGQKuHF52vx1bVoPkVZU1yx2pA69h5SPRNzWz2X8q8CTvfXML4CEoTDVyCVYU/AkEA25yN+hYxOEza+cGdklr0+5eYB0GojC4D8/60Aq/rc+2BCDJcOrVvwDFX860QTN+IyXV8qKyoSyjLvRZP0rU2lQJAc8yePtlmTVLir1qXlyWQWg/CPk/NzgTVtC7cP3Z1/yUihlnadiS6PtXE2LVud5QNkEvxtdXNhyASESQ6VejU5wJAOSaJsB5cWrltdveS6QZwoJS3xJOqqChFcRbEg7qCPJ3/KUHpzIFw/oQYzlooVskJUNwZP9AGz+Bi/Oc0iLIN7QJAU83bbo22CDqm7fhBvVLUI82LeYJkBmRSHXtR58T7FbWK02o5CApPJcOfmEtNxj8RZXkXU3OQPzt44Y9YjYEvvw=="

        @JvmStatic
        fun main(args: Array<String>) {
            val s = BackendServer(args.getOrNull(0)?.toInt() ?: 8080, args.getOrNull(1) ?: "127.0.0.1", args.getOrNull(2)?.toInt() ?: 1883).start()
            println("backend stand-in on " + s.baseUrl + " (run the app with -Dremote.backend=" + s.baseUrl + ")")
        }
    }
}
