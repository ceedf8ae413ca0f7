package composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import app.actions.invokeComposable

/** A tracked composable lambda instance for [block], remembered in [composer] under [key]. */
object ComposableLambdas {
    @JvmStatic
    fun rememberLambda(key: Int, block: Any, composer: Composer): ComposableLambda {
        lateinit var lambda: ComposableLambda
        invokeComposable(composer) { lambda = rememberComposableLambda(key, true, block) }
        return lambda
    }
}
