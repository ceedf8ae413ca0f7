/*
 * Flips a permit description between a short and a full form on each click, keeping no flag and
 * reading the label's own text as the state.
 */
package app.lorrovio

import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.permit.tree.LorroVioDetailsFragment
import com.seltalor.r1smobile.utilities.removeExtraLines

class DescriptionToggleClickListener(description: TextView, fragment: LorroVioDetailsFragment, location: TextView?, showDesc: String, locationText: String) : View.OnClickListener {

    private val description = description

    private val fragment = fragment

    private val location = location

    private val showDesc = showDesc

    private val locationText = locationText

    override fun onClick(p0: View?) {
        // While the label reads the "see less" string the view collapses. Any other text,
        // including the first, expands it. With no activity the comparison is false, so it also
        // expands.
        if (description.text == fragment.activity?.getString(R.string.user_actions_permit_see_less)) {
            description.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_icon, 0, 0, 0)
            description.text = fragment.activity?.getString(R.string.user_actions_permit_see_more)
            // Collapsed shows showDesc and expanded shows locationText after removeExtraLines,
            // both parsed as HTML into the location view if one exists.
            location?.text = HtmlCompat.fromHtml(showDesc, 0)
        } else {
            description.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_minus_icon, 0, 0, 0)
            description.text = fragment.activity?.getString(R.string.user_actions_permit_see_less)
            location?.text = HtmlCompat.fromHtml(locationText.removeExtraLines(), 0)
        }
    }
}
