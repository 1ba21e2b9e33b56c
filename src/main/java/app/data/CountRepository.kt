package app.data

import kotlinx.coroutines.flow.Flow

interface CountRepository {
    fun observeKeyed(key: String, owner: String): Flow<Int>

    fun openFlow(key: String, scope: String): Flow<Int>

    fun observeAll(): Flow<Boolean>

    /**
     * Returns the count for key and owner wrapped in a Flow.
     */
    suspend fun loadCount(key: String, owner: String): Flow<Int>
}
