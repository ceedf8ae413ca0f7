package futures

import java.util.concurrent.CompletableFuture

/** Starts work and hands its outcome to [builder]; the value returned tags the holder's result. */
fun interface ResultResolver<T> {
    fun attach(builder: ResultBuilder<T>): Any?
}

/** The receiving end a resolver's builder is linked to. */
class ResultSink<T>

/** What a resolver completes: its sink, its holder and the tag of the result. */
class ResultBuilder<T> {
    var sink: ResultSink<T>? = null
    var holder: ResultHolder<T>? = null
    var resultValue: Any? = null
}

/** The future of a builder's result. */
class ResultHolder<T>(val builder: ResultBuilder<T>) {
    val future = ResultFuture<T>()
}

class ResultFuture<T> : CompletableFuture<T>() {
    fun setError(error: Throwable) = completeExceptionally(error)
}
