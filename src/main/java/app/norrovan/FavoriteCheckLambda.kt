package app.norrovan

import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.getFavoriteAPI
import com.seltalor.r1smobile.model.Favorite
import kotlinx.coroutines.flow.first

// Asks the favorites service whether this tree permit is marked as a favorite.
internal suspend fun checkFavorite(permitId: String): Boolean {
    // first() reads only the first emitted answer and throws if the flow ends without emitting.
    val getFavorites = getFavoriteAPI().isFavorite(
        Favorite(entityId = permitId, entityType = "lorrovio")
    ).handleErrors { }.first()
    return getFavorites
}
