/*
 * Wraps the loading_view layout, a FrameLayout root holding one ProgressBar, so callers reach the
 * bar through loadingView.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout loading_view.
 */
class LoadingViewBinding(
    private val viewRoot: FrameLayout,
    @JvmField val loadingView: ProgressBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LoadingViewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LoadingViewBinding {
            val root = inflater.inflate(R.layout.loading_view, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Fails if the root is not a FrameLayout or if loadingView is missing; both checks run
         * once, at bind time.
         */
        @JvmStatic
        fun bind(view: View): LoadingViewBinding = LoadingViewBinding(
            view as FrameLayout,
            view.requireViewById(R.id.loadingView),
        )
    }
}
