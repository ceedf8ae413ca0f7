/*
 * Binds the filter spinner and its title text inside a given view, after checking that the arrow
 * icon is present.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout view_spinner, inflated into a SpinnerView. */
class SpinnerViewBinding(
    @JvmField val a: View,
    @JvmField val b: AppCompatSpinner,
    @JvmField val c: TextView,
) : ViewBinding {
    override fun getRoot(): View = a

    companion object {
        @JvmStatic
        fun bind(view: View): SpinnerViewBinding {
            // The result is discarded; the call only makes bind throw IllegalArgumentException
            // when the arrow icon is missing.
            view.requireViewById<View>(R.id.spinner_arrow_icon)
            return SpinnerViewBinding(view, view.requireViewById(R.id.filter_spinner), view.requireViewById(R.id.tvTitle))
        }
    }
}
