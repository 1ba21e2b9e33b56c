/*
 * Builds Retrofit service proxies for a base URL, creating fresh builders on every call and
 * passing them through two replaceable configuration hooks.
 */
package app.http2

import app.functions2.UnaryFunction
import app.http.GsonConverterConfigurer
import app.http.OkHttpConfigurer
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ServiceCreator(builderRetrofit: GsonConverterConfigurer, builderOkHttp: OkHttpConfigurer) {
    /**
     * Both hooks are var, so assigning a new one affects only later create calls.
     */
    var okHttpConfig : UnaryFunction<in OkHttpClient.Builder, Unit> = builderOkHttp
    var retrofitConfig : UnaryFunction<in Retrofit.Builder, Unit> = builderRetrofit

    fun <T> create(c: Class<T>, baseUrl: String): T {
        val retrofitBuilder = Retrofit.Builder().baseUrl(baseUrl)
        // RetrofitUrlManager wraps the OkHttp builder before the hook runs, so the hook's settings
        // are added on top.
        val build = RetrofitUrlManager.getInstance().with(OkHttpClient.Builder())
        okHttpConfig.invoke(build)
        retrofitBuilder.client(build.build())
        // Runs last, so it can replace the base URL or client.
        retrofitConfig.invoke(retrofitBuilder)
        return retrofitBuilder.build().create(c)
    }
}
