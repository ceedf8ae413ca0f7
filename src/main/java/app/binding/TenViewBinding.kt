/*
 * Holds the views of the pass detail screen as constructor-supplied fields. It has no inflate or
 * bind factory, so whoever creates it must find each view and pass in the root ConstraintLayout.
 */
package app.binding

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.views.CustomToolbar
import com.seltalor.r1smobile.R

/** View binding of the pass detail screen (layout R.layout.pass_detail_screen). */
class TenViewBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val actionButton: Button,
    @JvmField val expirationLayout: ConstraintLayout,
    @JvmField val holderInfo: LinearLayoutCompat,
    @JvmField val passIdLayout: LinearLayoutCompat,
    @JvmField val textView: TextView,
    @JvmField val imgHolder: ImageView,
    @JvmField val rvConsumers: RecyclerView,
    @JvmField val tvExpired: TextView,
    @JvmField val toolbar: CustomToolbar,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout given to the constructor, with that narrower type kept for
     * callers.
     */
    override fun getRoot(): ConstraintLayout = viewRoot
}
