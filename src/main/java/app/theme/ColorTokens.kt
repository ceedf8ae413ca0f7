package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal

/** The palette local under the name the hand-written content reads. */
object ColorTokens {
    val LocalColors: ProvidableCompositionLocal<R1SColors> get() = LocalAppColors
}
