package app.gallery

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.activities.gallery.CustomViewPager

/** The views of the photo gallery (layout activity_image_gallery_compose). */
class ContentBinding(
    private val rootView: ConstraintLayout,
    @JvmField val closeButton: Button,
    @JvmField val statusText: TextView,
    @JvmField val footerView: Button,
    @JvmField val headerButton: Button,
    @JvmField val mapView: CustomViewPager,
) : ViewBinding {
    /** The pager and the "n of m" text under the names the Java listeners use. */
    @JvmField val mapStuff: CustomViewPager = mapView

    @JvmField val tvCalendarIndicator: TextView = statusText

    override fun getRoot(): View = rootView
}
