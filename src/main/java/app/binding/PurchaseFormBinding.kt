/*
 * Binds offline_payment_purchase_form, a ScrollView holding three text fields, three spinners, two
 * LinearLayouts, a checkbox and a RecyclerView. bind checks all ten children at once.
 * OfflinePaymentPurchaseBinding builds it through bind on its form include, so that include's root
 * must be a ScrollView.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout offline_payment_purchase_form. */
class PurchaseFormBinding(
    private val viewRoot: ScrollView,
    @JvmField val etCardName: EditText,
    @JvmField val etCardNumber: EditText,
    @JvmField val spinExpMon: AppCompatSpinner,
    @JvmField val spinExpYear: AppCompatSpinner,
    @JvmField val etCardCvv: EditText,
    @JvmField val viewPagerCards: AppCompatSpinner,
    @JvmField val rvCards: LinearLayout,
    @JvmField val layoutNewCard: LinearLayout,
    @JvmField val checkboxUse: CheckBox,
    @JvmField val recyclerViewCart: RecyclerView,
) : ViewBinding {
    /**
     * newCardOptions is layoutNewCard under a second name, and both refer to the same
     * LinearLayout.
     */
    @JvmField val newCardOptions: LinearLayout = layoutNewCard

    override fun getRoot(): ScrollView = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PurchaseFormBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PurchaseFormBinding {
            val root = inflater.inflate(R.layout.offline_payment_purchase_form, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The field types decide what each id must be. viewPagerCards must be a spinner and
         * rvCards a LinearLayout, or the cast fails when bind builds the object.
         */
        @JvmStatic
        fun bind(view: View): PurchaseFormBinding = PurchaseFormBinding(
            view as ScrollView,
            view.requireViewById(R.id.etCardName),
            view.requireViewById(R.id.etCardNumber),
            view.requireViewById(R.id.spinExpMon),
            view.requireViewById(R.id.spinExpYear),
            view.requireViewById(R.id.etCardCvv),
            view.requireViewById(R.id.viewPagerCards),
            view.requireViewById(R.id.rvCards),
            view.requireViewById(R.id.layoutNewCard),
            view.requireViewById(R.id.checkboxUse),
            view.requireViewById(R.id.recyclerViewCart),
        )
    }
}
