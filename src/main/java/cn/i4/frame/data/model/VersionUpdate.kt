/*
 * Carries one release's version, notes, download URL, size and MD5 checksum as immutable values.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep

@Keep
data class VersionUpdate(
    val version: String,
    val versionId: Int,
    val content: String,
    val url: String,
    val fileSize: String,
    val fileMd5: String,
    val releaseDate: String
)
