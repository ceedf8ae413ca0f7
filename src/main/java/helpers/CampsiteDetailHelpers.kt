package helpers

import androidx.fragment.app.FragmentActivity
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.Favorite
import app.ui2.handleRemovedFavorite as removeFavorite

/** Whether a campsite detail has a value to show. */
fun hasValue(value: String?): Boolean = !value.isNullOrBlank()

/** The icon of a permitted equipment row, picked from its name. */
fun equipmentIcon(name: String?): Int {
    val n = name.orEmpty().lowercase()
    return when {
        "tent" in n -> R.drawable.ic_tiny_tent
        "trailer" in n || "fifth" in n -> R.drawable.icon_trailer
        "rv" in n || "motorhome" in n || "pop" in n -> R.drawable.rei_ic_rv1
        "boat" in n -> R.drawable.icon_boat
        "car" in n || "van" in n || "truck" in n -> R.drawable.ic_car
        else -> R.drawable.ic_campsite
    }
}

/** Removes [currentFav] when it is saved; true when it was removed. */
suspend fun FragmentActivity.handleRemovedFavorite(currentFav: Favorite, fromFacility: Boolean = false): Boolean =
    removeFavorite(currentFav, fromFacility)
