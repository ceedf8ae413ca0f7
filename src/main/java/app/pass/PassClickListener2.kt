/*
 * Handles clicks on the pass landing screen: action 0 opens the pass search screen using the
 * fragment's context, and any other action value finishes the host activity.
 */
package app.pass

import android.content.Intent
import android.view.View
import com.seltalor.r1smobile.activities.pass.PassLandingFragment
import com.seltalor.r1smobile.activities.pass.search.PassSearchActivity
import com.seltalor.r1smobile.utilities.finishActivity

class PassClickListener2(
    @JvmField val fragment: PassLandingFragment,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            0 -> fragment.startActivity(
                Intent(
                    fragment.context,
                    PassSearchActivity::class.java
                )
            )
            else -> fragment.finishActivity()
        }
    }

}
