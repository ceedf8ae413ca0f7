/*
 * Binds the pass_search screen: a search text, a clear button, a search button and two nested
 * bindings for the swipe list and bottom navigation includes. bind looks up each view under the
 * ConstraintLayout root and passes the include roots on to PassSearchSwipeBinding and
 * PassSearchNavBinding.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout pass_search. */
class PassSearchBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val searchText: EditText,
    @JvmField val clearButton: ImageButton,
    @JvmField val searchButton: Button,
    @JvmField val swipe: PassSearchSwipeBinding,
    @JvmField val navigation: PassSearchNavBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PassSearchBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PassSearchBinding {
            val root = inflater.inflate(R.layout.pass_search, parent, false)
            // A null parent with attachToParent true throws here.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * swipe must resolve to a LinearLayout and navigation to a FrameLayout, since those nested
         * binds cast their roots.
         */
        @JvmStatic
        fun bind(view: View): PassSearchBinding = PassSearchBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.searchText),
            view.requireViewById(R.id.clearButton),
            view.requireViewById(R.id.searchButton),
            PassSearchSwipeBinding.bind(view.requireViewById(R.id.swipe)),
            PassSearchNavBinding.bind(view.requireViewById(R.id.navigation)),
        )
    }
}
