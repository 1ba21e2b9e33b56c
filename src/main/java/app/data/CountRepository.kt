package app.data

import o0O0oOo.o00000O_2
import o0O0oOo.o00_2

interface CountRepository {
    fun observeKeyed(key: String, owner: String): o00_2

    fun openFlow(key: String, scope: String): o00_2

    fun observeAll(): o00_2

    /**
     * Returns the count for key and owner wrapped in o00000O_2.
     */
    suspend fun loadCount(key: String, owner: String): o00000O_2<Int>
}
