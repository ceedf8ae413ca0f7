/*
 * A two-argument callback for the details activity. Kind 0 renders the activity's Content through
 * the given Composer. Any other kind opens a PDF from a name and a URL.
 */
package app.norrovan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.pdf2.createPdfIntent
import com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity

class PermitDetailsLinkLambda private constructor(
    private val kind: Int,
    private val activity: LorroVioDetailsComposeActivity,
) : (Any?, Any?) -> Unit {

    /**
     * The one-argument constructor selects the PDF kind.
     */
    constructor(activity: LorroVioDetailsComposeActivity) : this(1, activity)

    /**
     * The two-argument constructor selects the content kind, and its flags value does not affect
     * kind.
     */
    constructor(activity: LorroVioDetailsComposeActivity, flags: Int) : this(0, activity)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // A composable lambda compiles to a (Composer, Int) function, which is why it is
                // cast and called with the composer.
                val content: @Composable () -> Unit = { activity.Content() }
                (content as (Composer, Int) -> Unit).invoke(composer, 1)
            }
            else -> {
                val name = p1 as String
                val url = p2 as String
                // p1 must be the display name and p2 the URL, or the casts above throw.
                activity.startActivity(createPdfIntent(name, url, activity, null))
            }
        }
    }
}
