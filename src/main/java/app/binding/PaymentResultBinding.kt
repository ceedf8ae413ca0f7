/*
 * Binds activity_offline_payment_result: two buttons, a subtitle, a progress bar and nested
 * bindings for the receipt and navigation includes. bind resolves them all under the
 * ConstraintLayout root. The receipt include goes through PaymentReceiptBinding.bind, which needs
 * a ScrollView there.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R

/** View binding of layout activity_offline_payment_result. */
class PaymentResultBinding(
    private val viewRoot: ConstraintLayout,
    @JvmField val secondaryButton: Button,
    @JvmField val primaryButton: Button,
    @JvmField val receipt: PaymentReceiptBinding,
    @JvmField val subtitleText: TextView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val navigation: NavigationBinding,
) : ViewBinding {
    /**
     * content and receipt are one PaymentReceiptBinding object, so either name reaches the same
     * receipt views.
     */
    @JvmField val content: PaymentReceiptBinding = receipt

    override fun getRoot(): ConstraintLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PaymentResultBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PaymentResultBinding {
            val root = inflater.inflate(R.layout.activity_offline_payment_result, parent, false)
            // Attaching after inflation keeps bind working on the layout root in both cases.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Arguments are evaluated in order, so a missing secondaryButton throws before any nested
         * binding is built.
         */
        @JvmStatic
        fun bind(view: View): PaymentResultBinding = PaymentResultBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.secondaryButton),
            view.requireViewById(R.id.primaryButton),
            PaymentReceiptBinding.bind(view.requireViewById(R.id.receipt)),
            view.requireViewById(R.id.subtitleText),
            view.requireViewById(R.id.progressBar),
            NavigationBinding.bind(view.requireViewById(R.id.navigation)),
        )
    }
}
