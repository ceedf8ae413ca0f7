package app.cache

import app.image.util.closeQuietly
import app.search.ui2.SourceMetadata

class ClosableSource(
    private val source: ze.k?,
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
    override fun source(): ze.k {
        if (closed){
            throw IllegalStateException("closed")
        }

        source?.let {
            return it
        }
        // There is no backing file, so the fallback always fails with a NullPointerException.
        val fileSystem = ze.o_2.a
        fileSystem.n(null!!)
    }
}
