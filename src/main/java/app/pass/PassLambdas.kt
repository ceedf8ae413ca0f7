/*
 * Bundles many small callbacks into one Function1 whose behaviour is picked by kind at
 * construction. Some log or type-check their input, one builds a styled TextView with clickable
 * links, and others extract a name, negate an integer, unwrap a context or return a view's parent.
 * Many kinds simply return null, while those that only check or log their input fall through to
 * return Unit.
 */
package app.pass

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.app.Activity
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.compose.BelbenorPassItemUi
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.OrderDetails
import com.seltalor.r1smobile.model.Venue
import com.seltalor.r1smobile.utilities.LogHelper
import payment.PaymentCardItem
import java.lang.ref.WeakReference

class PassLambdas(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A null message is logged as the text null, since toString is called on the
                // nullable string.
                val message = p1 as String?
                LogHelper.print("ActivityPassFragment Get Media", message.toString())
            }

            1 -> {
            }

            2 -> {
                return (p1 as Context).let {
                    TextView(it).apply {
                        textSize = 14f
                        typeface = Typeface.create("sans-serif", Typeface.NORMAL)

                        // getFontMetrics with null returns the font's recommended line spacing in
                        // pixels, and the gap to 20sp is added as extra spacing; at density 1 with
                        // natural spacing 16.4px, the extra is 3.6px.
                        val fontMetrics = paint.getFontMetrics(null)
                        val targetLineHeightPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 20f, resources.displayMetrics
                        ).toFloat()

                        setLineSpacing(targetLineHeightPx - fontMetrics, 1f)
                        // LinkMovementMethod makes link spans in the text respond to taps.
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }

            3 -> {
                p1 as BelbenorPassItemUi
                // A pass with no type yields an empty string rather than null.
                return p1.pass.type?.name ?: ""
            }

            4 -> {
                return null
            }

            5 -> {
                return null
            }

            6 -> {
                return null
            }

            7 -> {
                return null
            }

            8 -> {
                return null
            }

            9, 10 -> {
                // These casts only check the input, throwing on a null or non-string value, and
                // then fall through to return Unit.
                p1 as String
            }

            11 -> {
                p1 as String
                LogHelper.print("CampsiteFragment", "Recaptcha Token received")
            }

            12 -> {
                p1 as String
            }

            13 -> {
                return null
            }

            14 -> {
                return p1
            }

            15 -> {
                return p1 == null
            }

            16, 17 -> {
                return -(p1 as Int)
            }

            18, 19 -> {
                return (p1 as Context).let {
                    // Only one wrapper level is removed, and any context that is not a
                    // ContextWrapper gives null.
                    if (it is ContextWrapper) it.baseContext else null
                }
            }

            20 -> {
                return null
            }

            21 -> {
                return (p1 as Context).let {
                    if (it is ContextWrapper) it.baseContext else null
                }
            }

            22 -> {
                return (p1 as Context).let { it as? Activity }
            }

            23 -> {
                return null
            }

            24 -> {
                return null
            }

            25 -> {
                // Returns null when the parent is not itself a View.
                return (p1 as View).parent as? View
            }

            26 -> {
                return null
            }

            27 -> {
                return null
            }

            28 -> {
                return null
            }

            else -> {
                // Any kind above 28 lands here and returns null.
                return null
            }
        }
        return Unit
    }
}
