package app.lorrovio.landing

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** FavoriteGroupMapContent over the captured values LorroVioDatesItemsLambda keeps untyped. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun FavoriteGroupMapContent(
    groupId: Any?, title: Any?, filter: Any?, onBack: Any?, onViewMap: Any?, onClose: Any?, onViewCart: Any?, modifier: Any?,
) = app.favorites.map.FavoriteGroupMapContent(
    groupId as String, title as String, filter as String, onBack as () -> Unit, onViewMap as () -> Unit,
    onClose as () -> Unit, onViewCart as (Boolean) -> Unit, modifier as Modifier?,
)
