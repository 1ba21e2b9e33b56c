/*
 * Wraps a RandomAccessFile opened read-only so the stream can seek; every read moves the same file
 * pointer.
 */
package app.media

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile

/** A local media file read from any position; [available] is the number of bytes after it. */
class MediaFileStream(file: File) : InputStream() {
    private val access = RandomAccessFile(file, "r")

    @Throws(IOException::class)
    fun seek(position: Long) = access.seek(position)

    @Throws(IOException::class)
    override fun available(): Int =
        (access.length() - access.filePointer).coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()

    override fun read(): Int = access.read()

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int = access.read(b, off, len)

    override fun close() = access.close()
}
