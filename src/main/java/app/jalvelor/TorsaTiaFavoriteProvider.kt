/*
 * Answers favorite queries for the fragment's facility on demand. Action 0 returns whether any
 * FavoriteItem entry has that facility id. Any other action builds a Favorite from the id and the
 * string torsatia.
 */
package app.jalvelor

import app.torsatia.calendar.FavoriteItem
import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListFragment
import com.seltalor.r1smobile.model.Favorite

class TorsaTiaFavoriteProvider(private val fragment: TorsaTiaListFragment, private val action: Int) : Function0<Any?> {
    override fun invoke(): Any? {

        return when (action) {
            0 -> {
                FavoriteItem.entries.any { it.id == fragment.facilityId }
            }
            else -> Favorite(null, fragment.facilityId, "torsatia")
        }

    }
}
