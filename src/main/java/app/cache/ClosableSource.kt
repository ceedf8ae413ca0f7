package app.cache

import app.image.util.closeQuietly
import app.search.ui2.SourceMetadata
import okhttp3.MediaType
import okio.BufferedSource
import okio.FileSystem

class ClosableSource(
    private val source: BufferedSource?,
    lazy: () -> Any?,
    private val scope: SourceMetadata,
) : ResponseBody() {
    private var closed = false
    override fun toBody(): SourceMetadata = scope

    /**
     * close and source share this instance's lock, so once close has run, every later source call
     * throws.
     */
    @Synchronized override fun close() {
        closed = true
        source?.closeQuietly()
    }

    @Synchronized
    override fun source(): BufferedSource {
        if (closed){
            throw IllegalStateException("closed")
        }

        source?.let {
            return it
        }
        // There is no backing file, so the fallback always fails with a NullPointerException.
        val fileSystem = FileSystem.SYSTEM
        fileSystem.source(null!!)
    }

    // Not provided for source-backed bodies.
    override fun contentLength(): Long = throw UnsupportedOperationException()

    // Not provided for source-backed bodies.
    override fun contentType(): MediaType = throw UnsupportedOperationException()
}
