/*
 * Adds a Gson converter to a Retrofit builder, using the shared Gson instance from GsonUtils.
 */
package app.http

import com.blankj.utilcode.util.GsonUtils
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object GsonConverterConfigurer:(Retrofit.Builder) -> Unit {
    override fun invoke(host: Retrofit.Builder) {
        host.addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
    }
}
