/*
 * Adapts a single action to three callback interfaces: it runs on an exception, when playback
 * finishes, and on a fragment result whose result_value is true.
 */
package app.search.ui

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.listeners.ExceptionListener
import com.mapbox.maps.PlaybackFinished

class FragmentResultCallback (private val action: () -> Unit) : PlaybackFinished, ExceptionListener, FragmentResultListener {
    override fun onException(e: Exception) = action()
    override fun onFragmentResult(requestKey: String, result: Bundle) = Unit.takeIf { !result.getBoolean("result_value") } ?: action()
    override fun run() = action()
}
