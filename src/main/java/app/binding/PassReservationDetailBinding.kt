package app.binding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.views.InfoView

/**
 * View binding of the pass reservation detail screen: navigation bar, status, cancel button, pass image and name,
 * the two action buttons, header image, info rows, toolbar, headline and the closing info.
 */
class PassReservationDetailBinding(
    @JvmField val a: ConstraintLayout,
    @JvmField val b: NavigationBinding,
    @JvmField val c: TextView,
    @JvmField val d: Button,
    @JvmField val e: ImageView,
    @JvmField val f: TextView,
    @JvmField val g: TextView,
    @JvmField val h: Button,
    @JvmField val i: ImageView,
    @JvmField val j: InfoView,
    @JvmField val k: Toolbar,
    @JvmField val l: TextView,
    @JvmField val m: InfoView,
) : ViewBinding {
    override fun getRoot(): View = a
}
