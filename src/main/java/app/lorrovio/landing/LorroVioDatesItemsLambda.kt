package app.lorrovio.landing

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.favorites.map.FavoriteGroupMapContent

/**
 * Composable body that picks by success. 0 renders LorroVioLandingContent, any other value
 * renders FavoriteGroupMapContent, and both get the same eight captured values.
 */
class LorroVioDatesItemsLambda(
    private val error: Object,
    private val loading: Object,
    private val content: Object,
    private val enabled: Function0<*>,
    private val noResults: Function<*>,
    private val retry: Function0<*>,
    private val isLoading: Function<*>,
    private val shape: Object,
    changed: Int,
    private val success: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        when (success) {
            0 -> {
                // Both branches pass updateChangedFlags(1), a fixed value that ignores p2. The
                // changed constructor argument is not stored.
                LorroVioLandingContent(
                    error,
                    loading,
                    content,
                    enabled,
                    noResults,
                    retry,
                    isLoading,
                    shape,
                    p1,
                    updateChangedFlags(1),
                )
                return
            }
            else -> {
                FavoriteGroupMapContent(
                    error,
                    loading,
                    content,
                    enabled,
                    noResults,
                    retry,
                    isLoading,
                    shape,
                    p1,
                    updateChangedFlags(1),
                )
                return
            }
        }
    }
}
