package app.http

import java.util.concurrent.TimeUnit
import o0O0OOO0.OooO0O0_2
import okhttp3.OkHttpClient

/**
 * The interceptor is added before the timeouts are set.
 */
object OkHttpConfigurer : (OkHttpClient.Builder) -> Unit {

    override fun invoke(host: OkHttpClient.Builder) {
        host.apply {
            interceptors().add(
                OooO0O0_2(OooO0O0_2.OooO00o_2().apply { OooO0Oo = 1 })
            )

            // Connect, read and write each get their own 10-second limit, and none of them caps
            // the whole call.
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)
        }
    }
}
