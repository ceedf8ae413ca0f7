/*
 * Holds an inflated description_toggle layout: a LinearLayout root with two text views,
 * description and descriptionToggle, each found once by id.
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
 * View binding of layout description_toggle.
 */
class DescriptionToggleBinding(
    private val viewRoot: LinearLayout,
    @JvmField val description: TextView,
    @JvmField val descriptionToggle: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DescriptionToggleBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DescriptionToggleBinding {
            // The parent supplies layout params only. The root is added to it afterwards when
            // attachToParent is true, which throws NullPointerException if parent is null.
            val root = inflater.inflate(R.layout.description_toggle, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Both text views must exist under the root, or requireViewById throws.
         */
        @JvmStatic
        fun bind(view: View): DescriptionToggleBinding = DescriptionToggleBinding(
            view as LinearLayout,
            view.requireViewById(R.id.description),
            view.requireViewById(R.id.descriptionToggle),
        )
    }
}
