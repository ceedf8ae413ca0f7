/*
 * Adapts the pass landing activity to a no-argument callback. The variant fixed at construction
 * picks whether the activity closes, shows the pass sheet or opens pass search.
 */
package app.compose

import app.pass2.PassSheetFragment
import com.seltalor.r1smobile.activities.pass.compose.v2.landing.PassLandingNewComposeActivity
import com.seltalor.r1smobile.activities.pass.search.PassSearchActivity
import android.content.Intent

class LandingNavigationAction(
    private val activity: PassLandingNewComposeActivity,
    private val variant: Int
) : Function0<Unit> {
    override fun invoke() {
        // Any variant other than 0 or 1, negative values included, opens pass search.
        when (variant) {
            0 -> finishActivity()
            1 -> showPassSheet()
            else -> openPassSearch()
        }
    }

    fun finishActivity() {
        with(activity) {
            finish()
        }
    }

    fun openPassSearch() {
        with(activity) {
            startActivity(Intent(this, PassSearchActivity::class.java))
        }
    }

    fun showPassSheet() {
        with(activity) {
            // Each call creates and shows a new sheet instance.
            PassSheetFragment().apply {
                show(supportFragmentManager, tag)
            }
        }
    }
}
