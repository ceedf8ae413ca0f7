/*
 * Holds the cards, container and buttons of the pass choice sheet. bind finds them by id and
 * passes them to constructor parameters whose names do not follow the ids. The aliases after the
 * constructor give each view the name its id suggests.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.pass.v2.whichpass.views.InfoCardView

/** View binding of the "which pass" sheet (layout which_pass_sheet). */
class SixViewBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val sheetConsumers: InfoCardView,
    @JvmField val sheetVehicles: InfoCardView,
    @JvmField val punchCard: ConstraintLayout,
    @JvmField val btnDismiss: ImageButton,
    @JvmField val tvOfflinePayment: Button,
    @JvmField val tvPassID: TextView,
    @JvmField val sheetAccess: InfoCardView,
) : ViewBinding {
    /**
     * The mapping is: sheetConsumers is pass_includes_card, sheetVehicles is pass_where_card,
     * sheetAccess is pass_learn_more_card, punchCard is pass_card_container, tvOfflinePayment is
     * choose_pass_button, btnDismiss is dismiss_image_button and tvPassID is
     * pass_sheet_intro_text. Each alias refers to the same view as its source field.
     */
    @JvmField val includesCard = sheetConsumers
    @JvmField val whereCard = sheetVehicles
    @JvmField val learnMoreCard = sheetAccess
    @JvmField val chooseContainer = punchCard
    @JvmField val chooseButton = tvOfflinePayment
    @JvmField val closeButton = btnDismiss
    @JvmField val introText = tvPassID

    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SixViewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SixViewBinding {
            val root = inflater.inflate(R.layout.which_pass_sheet, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): SixViewBinding = SixViewBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.pass_includes_card),
            view.requireViewById(R.id.pass_where_card),
            view.requireViewById(R.id.pass_card_container),
            view.requireViewById(R.id.dismiss_image_button),
            view.requireViewById(R.id.choose_pass_button),
            view.requireViewById(R.id.pass_sheet_intro_text),
            view.requireViewById(R.id.pass_learn_more_card),
        )
    }
}
