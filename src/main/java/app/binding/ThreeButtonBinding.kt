/*
 * Holds the dismiss and main action buttons of the offline payment offer sheet; inflate builds the
 * layout with no parent and hands it to bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of the scan-and-pay offer sheet (layout offline_payment_offer_sheet). */
class ThreeButtonBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val dismissButton: Button,
    @JvmField val offlinePaymentButton: Button,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ThreeButtonBinding = bind(inflater.inflate(R.layout.offline_payment_offer_sheet, null, false))

        @JvmStatic
        fun bind(view: View): ThreeButtonBinding = ThreeButtonBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.offline_payment_dismiss_button),
            view.requireViewById(R.id.main_action_button),
        )
    }
}
