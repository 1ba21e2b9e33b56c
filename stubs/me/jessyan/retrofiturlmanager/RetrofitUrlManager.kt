// Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager, not served); only the members the app calls.
// The app switches no base URL at run time, so the client builder is handed back as it is.
package me.jessyan.retrofiturlmanager

import okhttp3.OkHttpClient

class RetrofitUrlManager private constructor() {
    /**
     * Adds no interceptor, unlike the library, which installs one here to rewrite base URLs.
     */
    fun with(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder

    companion object {
        private val instance = RetrofitUrlManager()

        @JvmStatic
        fun getInstance(): RetrofitUrlManager = instance
    }
}
