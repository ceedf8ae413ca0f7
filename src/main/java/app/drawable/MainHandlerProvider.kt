/*
 * Builds a Handler on the main Looper for mainHandler.
 */
package app.drawable

import android.os.Handler
import android.os.Looper

internal object MainHandlerHolder : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
