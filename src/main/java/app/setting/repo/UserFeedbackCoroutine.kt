/*
 * Submits user feedback with image attachments and emits the server's result code. It appends the
 * device code and the logged-in user id, read from MMKV, to the feedback text. Each image path is
 * decoded at reduced resolution, rotated upright from EXIF and turned into a base64 JPEG data URL.
 * The JSON body is posted to a URL carrying device and OS details, and the response code is
 * emitted once to the collector.
 */
package app.setting.repo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.util.Base64
import androidx.exifinterface.media.ExifInterface
import app.common.addJsonObject
import app.device.DeviceInfo2
import app.device.MmkvHolder
import app.helper.getLocalDeviceCode
import app.json.JsonParser
import app.net.api.RemoteApi
import app.report.ReportInfo
import app.state.LoginInfoStore
import cn.i4.frame.data.database.tab.LoginInfoTable
import com.blankj.utilcode.util.DeviceUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray

class UserFeedbackCoroutine(
    private val feedback: String,
    private val contact: String,
    private val imagePaths: List<String>,
    private val repository: SettingRepositoryImpl
) : suspend (FlowCollector<Int>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Int>) {
        val commentPrefix = feedback + "Code:" + getLocalDeviceCode() + "UserId:"
        val loginInfo = try {
            // A missing, empty or unparsable stored login leaves loginInfo null, so the comment
            // ends in UserId:0.
            val json = MmkvHolder.mmkv.decodeString("LoginUserInfo", "")
            if (json != null && json.isNotEmpty()) {
                JsonParser.fromJson(json, LoginInfoStore().type) as LoginInfoTable
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
        val comment = commentPrefix + (loginInfo?.userId ?: 0)
        val contact = contact
        val strings = imagePaths

        val array = JSONArray()
        for (path in strings) {
            val builder = StringBuilder().append("data:image/jpeg;base64,")
            val file = File(path)
            // This first pass only fills the image bounds into options; no pixels are decoded.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.absolutePath, options)
            options.inJustDecodeBounds = false
            // Files above 1 MB are sampled down by their size in MB (1..10), smaller ones by 2.
            val sampleSize = if (file.length() > 1048576L) {
                ((file.length() / 1048576L)).toInt().coerceIn(1, 10)
            } else {
                2
            }
            // For example, a 3.5 MB file gives 3 (integer division), a 25 MB file is capped at 10,
            // and a 500 KB file gives 2.
            options.inSampleSize = sampleSize

            // A file that fails to decode is skipped, so the array can hold fewer entries than
            // imagePaths.
            var bitmap = BitmapFactory.decodeFile(file.absolutePath, options) ?: continue
            // Rotation needed to show the image upright, taken from its EXIF orientation.
            val angle = try {
                val exif = ExifInterface(path)
                val orientation = exif.getAttributeInt("Orientation", 1)
                // 6, 3 and 8 are the EXIF orientations needing 90, 180 and 270 degree turns;
                // mirrored and other values leave the image as is.
                when (orientation) {
                    6 -> 90
                    3 -> 180
                    8 -> 270
                    else -> 0
                }
            } catch (e: IOException) {
                e.printStackTrace()
                0
            }

            if (angle > 0) {
                val matrix = Matrix()
                matrix.postRotate(angle.toFloat())
                bitmap = Bitmap.createBitmap(
                    bitmap, 0, 0,
                    bitmap.width, bitmap.height,
                    matrix, true
                )
            }

            val output = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
            val bytes = output.toByteArray()
            // Flag 0 is Base64.DEFAULT, which inserts line breaks into the output.
            val base64 = Base64.encodeToString(bytes, 0)
            array.put(builder.append(base64).toString())
        }

        // attachments goes into the body as a JSON-encoded string, not as a nested array.
        val attachmentsJson = array.toString()
        val fields = addJsonObject(
            "type" to 0,
            "client" to 7,
            "comment" to comment,
            "contact" to contact,
            "attachments" to attachmentsJson
        ).toString()

        val body = fields.toRequestBody("application/json;charset=utf-8".toMediaType())

        val apiConfig = RemoteApi.RemoteApiConfig.baseUrl
        // The query carries the device id, the app version, and the manufacturer, model and
        // Android release joined by ___.
        val requestUrl = apiConfig + "opinionput.xhtml?pcguid=" + DeviceInfo2.getDeviceId() +
                "&pcvs=Android" + ReportInfo.getVersion() +
                "&pcos=" + Build.MANUFACTURER + "___" + DeviceUtils.getModel() +
                "___" + Build.VERSION.RELEASE

        val response = repository.api.submitOpinion(requestUrl, body)
        collector.emit(response.code)
    }
}
