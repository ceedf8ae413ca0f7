/*
 * Inflates the site-pass card layout and wraps its root and seven child views, found by id, in a
 * CardFooterBindingImpl.
 */
package app.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.CardFooterBinding
import app.binding.CardFooterBindingImpl
import com.seltalor.r1smobile.R

/** Inflates the pass-type card and binds its views, as the generated data binding does. */
internal object PassTypeCardInflater {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CardFooterBinding {
        // Inflates without attaching, then adds the view by hand only when asked. The returned
        // root is always the card itself, and parent still supplies its layout params.
        val root = inflater.inflate(R.layout.scan_and_pay_site_passes_card, parent, false)
        if (attachToParent) parent?.addView(root)
        // The first argument is null. The views follow in the order the binding's constructor
        // takes them.
        return CardFooterBindingImpl(
            null, root,
            root.findViewById(R.id.pass_type_card_select),
            root.findViewById(R.id.pass_type_card_close),
            root.findViewById(R.id.pass_type_card),
            root.findViewById(R.id.pass_type_card_content),
            root.findViewById(R.id.pass_type_card_title),
            root.findViewById(R.id.pass_type_card_body),
            root.findViewById(R.id.pass_type_card_footer),
        )
    }
}
