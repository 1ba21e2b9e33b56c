package app.http2

import app.functions2.UnaryFunction
import app.http.GsonConverterConfigurer
import app.http.OkHttpConfigurer
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import o0O0ooOO.oO00000
import o0O0ooOO.oO0O0OoO
import o0O0ooOO.oO0OOo0o
import o0OO0o0O.OooOo00_2
import o0OO0o0O.Oooo000_2
import o0OO0o0O.o000000O_2
import o0OO0o0O.o00000OO_2
import o0OO0o0O.o0000O0_2
import o0OO0o0O.o0000oo
import o0OO0o0O.o000oOoO_2
import o0OO0o0O.o00Oo0_2
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.Executor

class ServiceCreator(builderOkHttp: OkHttpConfigurer,builderRetrofit: GsonConverterConfigurer) {
    var okHttpConfig : UnaryFunction<in oO0O0OoO.OooO00o_2, Unit> = builderOkHttp
    var retrofitConfig : UnaryFunction<in o0000O0_2.OooO00o_2, Unit> = builderRetrofit

    /**
     * Builds a proxy implementing c, with calls sent against baseUrl; the configurers run in
     * between and may override what is set here.
     */
    fun <T> create(c: Class<T>, baseUrl: String): T {
        val retrofitBuilder = o0000O0_2.OooO00o_2().apply {
            val parsedBaseUrl = oO0OOo0o.OooO00o_2().apply {
                OooO0oo(null, baseUrl)
            }.OooO0OO()
            // The last path segment is empty only when the URL ends in "/": a path "/api/" ends in
            // "", "/api" ends in "api" and is rejected.
            require("" == parsedBaseUrl.OooO0o[parsedBaseUrl.OooO0o.size - 1]) { "baseUrl must end in /: $parsedBaseUrl" }
            OooO0OO = parsedBaseUrl
        }
        val build = RetrofitUrlManager.getInstance().with(oO0O0OoO.OooO00o_2())
        // okHttpConfig runs on the builder after RetrofitUrlManager.with and before it is built on
        // the next step.
        okHttpConfig.invoke(build)
        retrofitBuilder.apply {
            OooO0O0=oO0O0OoO(build)
        }
        // Runs last, so it can replace the base URL or client; values are read back from
        // retrofitBuilder below.
        retrofitConfig.invoke(retrofitBuilder)

        val baseUrl: oO0OOo0o = retrofitBuilder.OooO0OO
            ?: throw IllegalStateException("Base URL required.")
        val okHttpClient: oO00000.OooO00o_2 = retrofitBuilder.OooO0O0 ?: oO0O0OoO()
        val callbackExecutor: Executor = retrofitBuilder.OooO00o.OooO00o()
        val callAdapterFactories = ArrayList(retrofitBuilder.OooO0o0)
        val platform = retrofitBuilder.OooO00o
        // Make a defensive copy of the adapters and add the default Call adapter.
        callAdapterFactories.addAll(if (platform.OooO00o) listOf<Oooo000_2.OooO00o_2>(o000oOoO_2.OooO00o,o00Oo0_2(callbackExecutor)) else listOf(o00Oo0_2(callbackExecutor)))

        // Make a defensive copy of the converters.
        val converterFactories = ArrayList<Any?>(1 + retrofitBuilder.OooO0Oo.size + if (platform.OooO00o) 1 else 0)
        // Add the built-in converter factory first.
        converterFactories.add(OooOo00_2())
        converterFactories.addAll(retrofitBuilder.OooO0Oo)
        // Order is fixed: built-in converter first, then configured ones, then the platform one
        // when OooO00o is set.
        converterFactories.addAll(if (platform.OooO00o) Collections.singletonList(o000000O_2.OooO00o) else emptyList())
        @Suppress("UNCHECKED_CAST")
        val retrofit = o0000O0_2(
            okHttpClient,
            baseUrl,
            Collections.unmodifiableList(converterFactories) as List<Nothing>,
            Collections.unmodifiableList(callAdapterFactories),
            callbackExecutor
        )
        // Validate the service interface.
        require(c.isInterface) { "API declarations must be interfaces." }
        // Walks c and all its super-interfaces; any generic one fails, and the message names c
        // when the offender is inherited.
        val check=ArrayDeque<Class<*>>(1)
        check.add(c)
        while (!check.isEmpty()) {
            val candidate = check.removeFirst()
            require(candidate.typeParameters.isEmpty()) {
                buildString {
                    append("Type parameters are unsupported on ")
                    append(candidate.name)
                    if (candidate != c) {
                        append(" which is an interface of ")
                        append(c.name)
                    }
                }
            }
            Collections.addAll(check, *candidate.interfaces)
        }
        // When OooO0oO is set, each declared method except static ones, and default ones when
        // OooO00o is set, goes through OooO0O0 before the proxy exists.
        if (retrofit.OooO0oO) {
            val platform = o00000OO_2.OooO0OO
            for (method in c.declaredMethods) {
                if (!(platform.OooO00o && method.isDefault) && !Modifier.isStatic(method.modifiers)) {
                    retrofit.OooO0O0(method)
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        return Proxy.newProxyInstance(
            c.classLoader,
            arrayOf<Class<*>>(c),
            o0000oo(retrofit,c)
        ) as T
    }
}
