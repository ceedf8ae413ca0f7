package callback

import android.view.View

/** The click target of a data-bound layout: [ClickListener] hands it the id of the view clicked. */
interface ClickHandler {
    fun handleClick(clickId: Int) = handleCallback(clickId)

    fun handleCallback(callbackId: Int) = onLocationSelected(callbackId)

    fun onLocationSelected(position: Int) {}
}

/** A view's click listener that reports [clickId] to [handler]. */
class ClickListener(private val handler: ClickHandler, private val clickId: Int) : View.OnClickListener {
    override fun onClick(view: View?) = handler.handleClick(clickId)
}
