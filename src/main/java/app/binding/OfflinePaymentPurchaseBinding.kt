/*
 * Binds the offline_payment_purchase screen: a toolbar, two buttons and three nested bindings for
 * the form, progress and menu tab includes. bind finds each include's root by id and passes it to
 * that binding's own bind, which checks its children in turn. The extra fields are second names
 * for objects already held by the constructor fields.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout offline_payment_purchase. */
class OfflinePaymentPurchaseBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val form: PurchaseFormBinding,
    @JvmField val buttonSubmit: Button,
    @JvmField val buttonGooglePay: Button,
    @JvmField val includeProgress: ProgressIncludeBinding,
    @JvmField val menuTabLayout: MenuTabBinding,
) : ViewBinding {
    /**
     * cardSection is the same PurchaseFormBinding object as form, not a copy, so changes through
     * either name reach the same views.
     */
    @JvmField val cardSection: PurchaseFormBinding = form
    @JvmField val purchaseButton: Button = buttonSubmit
    @JvmField val payButton: Button = buttonGooglePay
    @JvmField val progressLayout: ProgressIncludeBinding = includeProgress
    /**
     * toolbarLayout, like progressLayout, refers to the includeProgress binding.
     */
    @JvmField val toolbarLayout: ProgressIncludeBinding = includeProgress

    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OfflinePaymentPurchaseBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OfflinePaymentPurchaseBinding {
            val root = inflater.inflate(R.layout.offline_payment_purchase, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Kotlin evaluates arguments left to right, so a missing child in the form include throws
         * before buttonSubmit and the later views are looked up.
         */
        @JvmStatic
        fun bind(view: View): OfflinePaymentPurchaseBinding = OfflinePaymentPurchaseBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.toolbar),
            PurchaseFormBinding.bind(view.requireViewById(R.id.form)),
            view.requireViewById(R.id.buttonSubmit),
            view.requireViewById(R.id.buttonGooglePay),
            ProgressIncludeBinding.bind(view.requireViewById(R.id.includeProgress)),
            MenuTabBinding.bind(view.requireViewById(R.id.menuTabLayout)),
        )
    }
}
