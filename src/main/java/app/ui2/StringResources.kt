package app.ui2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

/**
 * String resources for composables, under the names the screens call; the composer forms serve
 * the hand-written composable lambdas.
 */
object StringResources {
    @Composable
    @ReadOnlyComposable
    fun get(id: Int, vararg args: Any): String = androidx.compose.ui.res.stringResource(id, *args)

    @Composable
    @ReadOnlyComposable
    fun string(id: Int, vararg args: Any): String = androidx.compose.ui.res.stringResource(id, *args)

    @Composable
    @ReadOnlyComposable
    fun getString(id: Int, vararg args: Any): String = androidx.compose.ui.res.stringResource(id, *args)

    @Composable
    @ReadOnlyComposable
    fun stringResource(id: Int, vararg args: Any): String = androidx.compose.ui.res.stringResource(id, *args)

    @JvmStatic
    fun stringResource(composer: Composer, id: Int): String = composer.consume(LocalContext).getString(id)

    val current: Context
        @Composable @ReadOnlyComposable get() = LocalContext.current
}

/** Dimension resources for composables, under the names the screens call. */
object DimenResources {
    @Composable
    @ReadOnlyComposable
    fun get(id: Int): Dp = dimensionResource(id)

    fun dimen(composer: Composer, id: Int): Dp =
        with(composer.consume(LocalDensity)) { composer.consume(LocalContext).resources.getDimension(id).toDp() }
}

/** A string resource read through the composer that a hand-written composable lambda received. */
fun localizedString(composer: Composer?, id: Int): String = composer!!.consume(LocalContext).getString(id)
