/*
 * Wraps offline_payment_progress, a FrameLayout with one ProgressBar, used on its own or through
 * bind from the include in OfflinePaymentPurchaseBinding.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout offline_payment_progress. */
class ProgressIncludeBinding(
    private val viewRoot: FrameLayout,
    @JvmField val progress: ProgressBar,
) : ViewBinding {
    /**
     * progressBar and loadingView are further names for the same ProgressBar as progress, so
     * showing or hiding it through any of them affects one view.
     */
    @JvmField val progressBar: ProgressBar = progress
    @JvmField val loadingView: ProgressBar = progress

    override fun getRoot(): FrameLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ProgressIncludeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProgressIncludeBinding {
            val root = inflater.inflate(R.layout.offline_payment_progress, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * bind throws if the root is not a FrameLayout or if the progress id is missing.
         */
        @JvmStatic
        fun bind(view: View): ProgressIncludeBinding = ProgressIncludeBinding(
            view as FrameLayout,
            view.requireViewById(R.id.progress),
        )
    }
}
