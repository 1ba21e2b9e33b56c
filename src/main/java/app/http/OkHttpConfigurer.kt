/*
 * Sets up an OkHttp builder with a logging application interceptor and ten-second connect, read
 * and write timeouts.
 */
package app.http

import java.util.concurrent.TimeUnit
import com.blankj.utilcode.util.LogUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object OkHttpConfigurer : (OkHttpClient.Builder) -> Unit {

    override fun invoke(host: OkHttpClient.Builder) {
        host.apply {
            // Logs each call at the basic level: request line, then status and time taken.
            interceptors().add(Interceptor { chain ->
                val request = chain.request()
                val start = System.nanoTime()
                LogUtils.d("--> ${request.method} ${request.url}")
                // Elapsed nanoseconds are divided by 1,000,000 to get milliseconds; if proceed
                // throws, no response line is logged.
                chain.proceed(request).also {
                    LogUtils.d("<-- ${it.code} ${request.url} (${(System.nanoTime() - start) / 1_000_000}ms)")
                }
            })

            // Each timeout limits a single phase or operation, not the whole call.
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(10, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)
        }
    }
}
