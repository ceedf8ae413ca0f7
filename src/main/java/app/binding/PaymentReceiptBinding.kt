/*
 * Holds the views of the offline_payment_receipt layout, whose root is a ScrollView. The fields
 * cover the status, order, date, facility, payment and total rows. bind resolves all sixteen
 * children at once, so each must exist. PaymentResultBinding reuses this class through bind on its
 * receipt include.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout offline_payment_receipt. */
class PaymentReceiptBinding(
    private val viewRoot: ScrollView,
    @JvmField val statusTitleText: TextView,
    @JvmField val descriptionText: TextView,
    @JvmField val orderIdText: TextView,
    @JvmField val offlineCodeText: TextView,
    @JvmField val occupantNameText: TextView,
    @JvmField val checkInText: TextView,
    @JvmField val checkOutText: TextView,
    @JvmField val statusText: TextView,
    @JvmField val facilityText: TextView,
    @JvmField val paymentNotesText: TextView,
    @JvmField val paymentTypeText: TextView,
    @JvmField val nightsLabel: TextView,
    @JvmField val guestsLabel: TextView,
    @JvmField val roomLabel: TextView,
    @JvmField val totalText: TextView,
    @JvmField val rootScroll: LinearLayout,
) : ViewBinding {
    /**
     * scrollView is the inner LinearLayout rootScroll under another name, not the ScrollView that
     * getRoot returns.
     */
    @JvmField val scrollView: LinearLayout = rootScroll

    override fun getRoot(): ScrollView = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PaymentReceiptBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PaymentReceiptBinding {
            // With attach false the inflater returns the ScrollView itself, which bind needs for
            // its cast.
            val root = inflater.inflate(R.layout.offline_payment_receipt, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * rootScroll is looked up by id like the text views, so the inner LinearLayout needs that
         * id in the layout. The root itself is only cast.
         */
        @JvmStatic
        fun bind(view: View): PaymentReceiptBinding = PaymentReceiptBinding(
            view as ScrollView,
            view.requireViewById(R.id.statusTitleText),
            view.requireViewById(R.id.descriptionText),
            view.requireViewById(R.id.orderIdText),
            view.requireViewById(R.id.offlineCodeText),
            view.requireViewById(R.id.occupantNameText),
            view.requireViewById(R.id.checkInText),
            view.requireViewById(R.id.checkOutText),
            view.requireViewById(R.id.statusText),
            view.requireViewById(R.id.facilityText),
            view.requireViewById(R.id.paymentNotesText),
            view.requireViewById(R.id.paymentTypeText),
            view.requireViewById(R.id.nightsLabel),
            view.requireViewById(R.id.guestsLabel),
            view.requireViewById(R.id.roomLabel),
            view.requireViewById(R.id.totalText),
            view.requireViewById(R.id.rootScroll),
        )
    }
}
