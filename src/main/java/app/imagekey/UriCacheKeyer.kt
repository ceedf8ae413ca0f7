package app.imagekey

import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class UriCacheKeyer : Keyer<Uri> {
    override fun key(data: Uri, navigationClient: Options): String {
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
