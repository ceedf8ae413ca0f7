package app.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.CardFooterBinding
import app.binding.CardFooterBindingImpl
import com.seltalor.r1smobile.R

/** Inflates the pass-type card and binds its views, as the generated data binding does. */
internal object PassTypeCardInflater {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CardFooterBinding {
        val root = inflater.inflate(R.layout.scan_and_pay_site_passes_card, parent, false)
        if (attachToParent) parent?.addView(root)
        return CardFooterBindingImpl(
            null, root,
            root.findViewById(R.id.pass_type_card_select),
            root.findViewById(R.id.view_binding_lambda_01e7),
            root.findViewById(R.id.card_footer_binding_impl_00e6),
            root.findViewById(R.id.card_footer_binding_impl_02c4),
            root.findViewById(R.id.card_footer_binding_impl_04fc),
            root.findViewById(R.id.card_footer_binding_impl_0569),
            root.findViewById(R.id.pass_type_card_footer),
        )
    }
}
