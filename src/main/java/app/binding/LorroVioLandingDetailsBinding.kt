/*
 * Binds lorro_vio_landing_details, a LinearLayout with a description text and a status text. It
 * serves as the details include of the landing content or is inflated by itself, and either way
 * the root cast and both lookups run in bind.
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
 * View binding of layout lorro_vio_landing_details.
 */
class LorroVioLandingDetailsBinding(
    private val viewRoot: LinearLayout,
    @JvmField val descriptionText: TextView,
    @JvmField val statusText: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LorroVioLandingDetailsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LorroVioLandingDetailsBinding {
            val root = inflater.inflate(R.layout.lorro_vio_landing_details, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Both fields are TextViews, so the compiler does not check their order in this call, and
         * it must follow the constructor.
         */
        @JvmStatic
        fun bind(view: View): LorroVioLandingDetailsBinding = LorroVioLandingDetailsBinding(
            view as LinearLayout,
            view.requireViewById(R.id.descriptionText),
            view.requireViewById(R.id.statusText),
        )
    }
}
