/*
 * Wraps the LinearLayout root of the screen form layout; it exposes no child views, only that root
 * under two accessors.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout screen_form_root.
 */
class ScreenFormRootBinding(
    private val viewRoot: LinearLayout,

) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    /**
     * The same object that getRoot() returns.
     */
    val rootView: LinearLayout
        get() = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ScreenFormRootBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ScreenFormRootBinding {
            val root = inflater.inflate(R.layout.screen_form_root, parent, false)
            // The view is added only after inflating, so it keeps the parent's layout params. A
            // true attachToParent with a null parent fails at the !!.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ScreenFormRootBinding = ScreenFormRootBinding(
            view as LinearLayout,

        )
    }
}
