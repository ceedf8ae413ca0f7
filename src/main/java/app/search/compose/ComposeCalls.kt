package app.search.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs [content] in [composer] from the hand-written composable lambdas, which get the composer
 * passed in and cannot call composables themselves; returns what [content] returns.
 */
@Suppress("UNCHECKED_CAST")
fun <T> composed(composer: Composer, content: @Composable () -> T): T =
    (content as (Composer, Int) -> T)(composer, 0)
