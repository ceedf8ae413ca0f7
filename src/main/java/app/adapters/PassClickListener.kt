/*
 * Reacts to a click in one of two ways fixed at construction: kind 0 calls finishActivity on the
 * landing fragment, and any other kind shows a new PassSheetFragment.
 */
package app.adapters

import android.view.View
import app.pass2.PassSheetFragment
import com.seltalor.r1smobile.activities.pass.v2.PassLandingNewFragment
import com.seltalor.r1smobile.utilities.finishActivity

class PassClickListener(
    val fragment: PassLandingNewFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.finishActivity()
            else -> {
                val sheet = PassSheetFragment()
                sheet.show(fragment.parentFragmentManager, sheet.tag)
            }
        }
    }
}
