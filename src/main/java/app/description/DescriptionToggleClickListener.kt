/*
 * Flips the details title between the short and the full description, each rendered from HTML.
 */
package app.description

import android.view.View
import androidx.core.text.HtmlCompat
import com.seltalor.r1smobile.activities.torsatia.detail.TorsaTiaDetailsFragment

/** Switches the facility description between its short text and the full one. */
class DescriptionToggleClickListener(
    private val fragment: TorsaTiaDetailsFragment,
    private val shortText: String,
    private val fullText: String,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * Starts collapsed, so the first click shows fullText.
     */
    private var expanded = false

    override fun onClick(v: View?) {
        expanded = !expanded
        // Does nothing when the binding or the title views are gone, though expanded has already
        // flipped.
        fragment.binding?.refresh?.titleBinding?.titleText?.setText(
            HtmlCompat.fromHtml(if (expanded) fullText else shortText, 0)
        )
    }
}
