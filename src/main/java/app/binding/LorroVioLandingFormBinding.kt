/*
 * Binds lorro_vio_landing_form, a LinearLayout with one button and a title text. It is the
 * screenForm include of the landing content and can also be inflated alone; the inflate overloads
 * pass through bind, which casts the root and looks up both ids.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/**
 * View binding of layout lorro_vio_landing_form.
 */
class LorroVioLandingFormBinding(
    private val viewRoot: LinearLayout,
    @JvmField val buttonView: Button,
    @JvmField val titleText: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LorroVioLandingFormBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LorroVioLandingFormBinding {
            // The layout is inflated unattached first, so attaching stays optional; attachToParent
            // true then adds it to parent, which must be non-null.
            val root = inflater.inflate(R.layout.lorro_vio_landing_form, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): LorroVioLandingFormBinding = LorroVioLandingFormBinding(
            view as LinearLayout,
            view.requireViewById(R.id.buttonView),
            view.requireViewById(R.id.titleText),
        )
    }
}
