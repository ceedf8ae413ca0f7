package app.callbacks3

import androidx.compose.runtime.MutableState
import app.request.RequestFactory
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.favoriteAPI
import com.seltalor.r1smobile.model.FavoriteGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.map

typealias CastException = ClassCastException

typealias NetworkException = java.io.IOException

/** The account's favorite groups. */
fun RequestFactory.fetchFavoriteGroups(): Flow<List<FavoriteGroup>> =
    favoriteAPI.getGroups(false).map { it.result.orEmpty() }

/** Saves each group; emits the names of the groups whose save failed (empty when all were saved). */
fun RequestFactory.saveFavoriteGroups(groups: List<FavoriteGroup>): Flow<List<String>> = flow {
    val failed = ArrayList<String>()
    groups.forEach { group ->
        favoriteAPI.saveGroup(group).handleErrors { _, _ -> failed.add(group.groupName.orEmpty()) }.collect {}
    }
    emit(failed)
}

/** The last value the flow emits, or null when it emits none. */
suspend fun <T> Flow<T>.loadAllValues(): T? = lastOrNull()

internal fun <T> MutableState<T>.setValue(value: T) {
    this.value = value
}
