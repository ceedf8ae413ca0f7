/*
 * Holds the views of the donation screen: toolbar, header and body text, logo, the amount options
 * list, the agree checkbox, and the confirm and close buttons. Every factory ends in bind, which
 * casts the root to ConstraintLayout and finds each child by id in constructor order. Several
 * fields are extra names for the same views, so a listener set through one is seen through the
 * others.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout activity_donate. */
class SevenViewBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val header: TextView,
    @JvmField val bodyText: TextView,
    @JvmField val appLogo: ImageView,
    @JvmField val amountOptions: RecyclerView,
    @JvmField val agree: CheckBox,
    @JvmField val confirm: Button,
    @JvmField val closeButton: ImageButton,
) : ViewBinding {
    /**
     * headerText, donationOptionsList, submitButton and donateButton alias header, amountOptions
     * and confirm. submitButton and donateButton are both the confirm button.
     */
    @JvmField val headerText: TextView = header
    @JvmField val donationOptionsList: RecyclerView = amountOptions
    @JvmField val submitButton: Button = confirm
    @JvmField val donateButton: Button = confirm

    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SevenViewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SevenViewBinding {
            val root = inflater.inflate(R.layout.activity_donate, parent, false)
            // A true attachToParent with a null parent throws; otherwise the view is added after
            // inflating so it keeps the parent's layout params.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): SevenViewBinding = SevenViewBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.toolbar),
            view.requireViewById(R.id.header),
            view.requireViewById(R.id.bodyText),
            view.requireViewById(R.id.appLogo),
            view.requireViewById(R.id.amountOptions),
            view.requireViewById(R.id.agree),
            view.requireViewById(R.id.confirm),
            view.requireViewById(R.id.closeButton),
        )
    }
}
