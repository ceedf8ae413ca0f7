package app.imagekey

import android.net.Uri
import app.image.request.NavigateBackEvent

class UriCacheKeyer : CacheKeyer<Uri> {
    override fun buildCacheKey(data: Uri, navigationClient: NavigateBackEvent): String {
        // For example, a night-mode uiMode of 33 gives the key "<uri>-32". Other schemes key on
        // the URI alone.
        return if (data.scheme == "android.resource") {
            // Resource keys depend on the night-mode bits of the UI mode
            "" + data + "-" + (navigationClient.context.resources.configuration.uiMode and 48)
        } else {
            data.toString()
        }
    }
}
