/*
 * Holds the six text views of an inflated offline_payment_order_summary layout so callers use
 * fields instead of id lookups. Both inflate overloads end in bind, which casts the root and
 * resolves every child once.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout offline_payment_order_summary. */
class OfflinePaymentOrderSummaryBinding(
    private val viewRoot: ViewGroup,
    @JvmField val facilityName: TextView,
    @JvmField val checkInDateName: TextView,
    @JvmField val checkOutDateName: TextView,
    @JvmField val siteName: TextView,
    @JvmField val permitLabel: TextView,
    @JvmField val extraDataLabel2: TextView,
) : ViewBinding {
    override fun getRoot(): ViewGroup = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OfflinePaymentOrderSummaryBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OfflinePaymentOrderSummaryBinding {
            // Giving the parent while passing false lets the inflater take layout params from it
            // without attaching. The next line does the attaching, and throws NullPointerException
            // if attachToParent is true with a null parent.
            val root = inflater.inflate(R.layout.offline_payment_order_summary, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayout or the cast throws, and each requireViewById throws if
         * its id is absent.
         */
        @JvmStatic
        fun bind(view: View): OfflinePaymentOrderSummaryBinding = OfflinePaymentOrderSummaryBinding(
            view as LinearLayout,
            view.requireViewById(R.id.facilityName),
            view.requireViewById(R.id.checkInDateName),
            view.requireViewById(R.id.checkOutDateName),
            view.requireViewById(R.id.siteName),
            view.requireViewById(R.id.permitLabel),
            view.requireViewById(R.id.extraDataLabel2),
        )
    }
}
