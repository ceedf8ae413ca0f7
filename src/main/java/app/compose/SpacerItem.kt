package app.compose

import layout.Spacer
import lazy.LazyItemScope
import runtime.Composer
import runtime.ComposerImpl
import modifier.ModifierCompanion

/**
 * Full-width spacer whose height is topInset + bottomInset + 16; for example, 8 and 24 give 48.
 */
class SpacerItem(val topInset: Float, val bottomInset: Float) : Function3<Any, Any, Any, Unit> {
    override fun invoke(p1: Any, p2: Any, p3: Any) {
        val bookCard = p1 as LazyItemScope
        val bookCardStateFlow = p2 as Composer
        val Bike = p3 as Int
        if ((Bike and 81) == 16 && (bookCardStateFlow as ComposerImpl).skipping) {
            bookCardStateFlow.skipToGroupEnd()
        } else {
            Spacer(
                composer = bookCardStateFlow,
                modifier = androidx.compose.foundation.layout.c_2.f(
                    androidx.compose.foundation.layout.c_2.d(ModifierCompanion.INSTANCE, 1.0f),
                    this.topInset + this.bottomInset + 16
                )
            )
        }
    }
}
