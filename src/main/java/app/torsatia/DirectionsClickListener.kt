package app.torsatia

import android.view.View
import androidx.fragment.app.Fragment
import com.seltalor.r1smobile.utilities.openInMap

/** Opens driving directions to the facility; kind 0 serves the timed entry details and 1 the tour facility details. */
class DirectionsClickListener(
    private val fragment: Fragment,
    private val latitude: Double,
    private val longitude: Double,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.activity?.openInMap(latitude, longitude)
    }
}
