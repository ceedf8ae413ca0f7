/*
 * A clickable span whose click and drawing behavior depend on a kind tag; the public constructor
 * builds only the kind 1 variant, which is tied to a NativeCartActivity.
 */
package text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.cart.CartCheckoutAction
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.cart.NativeCartActivity

class CartLinkSpan private constructor(
    private val kind: Int, // 0 = item link, 1 = cart activity link
    private val target: Any,
) : ClickableSpan() {

    constructor(activity: NativeCartActivity) : this(kind = 1, target = activity)

    override fun onClick(widget: View) {
        when (kind) {
            0 -> Unit
            else -> {
                val activity = target as NativeCartActivity
                // The click hands a CartCheckoutAction for the activity to the activity's
                // subscriptions instead of running it directly.
                activity.subscriptions.addSubscription(
                    CartCheckoutAction(activity, 7) as () -> Unit,
                )
            }
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        when (kind) {
            0 -> super.updateDrawState(paint)
            else -> {
                // super runs first so that the lines below override its underline, color and
                // typeface.
                super.updateDrawState(paint)
                paint.isUnderlineText = false
                paint.color = (target as NativeCartActivity).getColor(R.color.r1r2)
                paint.typeface = Typeface.DEFAULT_BOLD
            }
        }
    }
}
