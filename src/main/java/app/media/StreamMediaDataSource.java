/*
 * Serves MediaDataSource random-access reads from a MediaFileStream. It tracks the stream offset
 * in position and seeks only when a read asks for a different offset.
 */
package app.media;

import android.media.MediaDataSource;

import java.io.IOException;

public final class StreamMediaDataSource extends MediaDataSource {
    /**
     * Offset the stream is taken to be at. It is set to -1 after a failure, which lets the next
     * read seek regardless of available bytes.
     */
    public long position;
    public final MediaFileStream stream;

    public StreamMediaDataSource(MediaFileStream stream) {
        this.stream = stream;
    }

    @Override
    public final int readAt(long readPosition, byte[] buffer, int offset, int size) throws IOException {
        if (size == 0) {
            return 0;
        }
        if (readPosition < 0) {
            return -1;
        }
        try {
            // seek only when the requested position differs from the current one
            if (this.position != readPosition) {
                long position = this.position;
                // A seek is allowed when position is unknown or the target lies before position
                // plus the available bytes. At position 100 with 50 available, a read at 149
                // seeks, but one at 150 returns -1.
                if (position < 0 || readPosition < this.stream.available() + position) {
                    this.stream.seek(readPosition);
                    position = readPosition;
                } else {
                    return -1;
                }
                this.position = position;
            }
            // Caps the read at the bytes the stream reports as available.
            int min = Math.min(size, this.stream.available());
            int read = this.stream.read(buffer, offset, min);
            if (read >= 0) {
                this.position += read;
                return read;
            }
        } catch (IOException ignored) {
        }
        // Reached on an IOException or a negative read count.
        this.position = -1;
        return -1;
    }

    @Override
    public final void close() throws IOException {
    }

    @Override
    public final long getSize() throws IOException {
        return -1;
    }
}
