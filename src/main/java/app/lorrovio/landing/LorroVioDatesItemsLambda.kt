package app.lorrovio.landing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.favorites.map.FavoriteGroupMapContent
import app.permit.ui.PermitClickHandler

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
    // Composable lambdas compile to (Composer, Int) -> Unit, which is how invoke runs these bodies.
    @Suppress("UNCHECKED_CAST")
    private val landing: @Composable () -> Unit = {
        LorroVioLandingContent(
            error as LorroVioLandingUiState,
            loading as () -> Unit,
            content as () -> Unit,
            enabled as () -> Unit,
            noResults as PermitClickHandler,
            retry as () -> Unit,
            isLoading as () -> Unit,
            shape as () -> Unit,
        )
    }

    @Suppress("UNCHECKED_CAST")
    private val map: @Composable () -> Unit = {
        FavoriteGroupMapContent(error, loading, content, enabled, noResults, retry, isLoading, shape)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        when (success) {
            0 -> {
                // Both branches pass 1, a fixed value that ignores p2. The
                // changed constructor argument is not stored.
                (landing as (Composer, Int) -> Unit).invoke(p1, 1)
                return
            }
            else -> {
                (map as (Composer, Int) -> Unit).invoke(p1, 1)
                return
            }
        }
    }
}
