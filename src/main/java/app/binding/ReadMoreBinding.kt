/*
 * Wraps read_more, a LinearLayout holding a description text and a read-more text, built by
 * inflate or bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout read_more.
 */
class ReadMoreBinding(
    private val viewRoot: LinearLayout,
    @JvmField val descriptionText: TextView,
    @JvmField val readMore: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    /**
     * container returns the same LinearLayout as getRoot, read from viewRoot each time it is
     * accessed.
     */
    val container: LinearLayout
        get() = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ReadMoreBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReadMoreBinding {
            val root = inflater.inflate(R.layout.read_more, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * bind casts the root to LinearLayout and requires both text ids. It throws if the root
         * has the wrong type or either child is missing.
         */
        @JvmStatic
        fun bind(view: View): ReadMoreBinding = ReadMoreBinding(
            view as LinearLayout,
            view.requireViewById(R.id.descriptionText),
            view.requireViewById(R.id.readMore),
        )
    }
}
