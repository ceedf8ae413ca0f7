package app.coroutines4

/**
 * Does nothing with its three strings, for places where such a callback is required.
 */
class UnusedArgsLambda : Function3<String, String, String, Unit> {
    override fun invoke(_unused: String, _unused2: String, _unused3: String) {
        // Intentionally ignores all three arguments.
    }
}
