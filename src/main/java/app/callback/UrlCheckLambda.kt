package app.callback

/**
 * Unlike the other callbacks here, invoking this one sends nothing on eventChannel.
 */
internal class UrlCheckLambda(
    private val url: String,
) {
    suspend operator fun invoke() {
        // The url is received but no action is taken with it.
    }
}
