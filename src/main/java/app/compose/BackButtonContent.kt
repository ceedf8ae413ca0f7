/*
 * Wraps a back-button render as a two-argument function: invoking it casts the first argument to a
 * Composer and calls CollapsibleHeader.BackButton with the stored size and callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose

class BackButtonContent(
    @JvmField val size: Float,
    @JvmField val changedFlags: Int,
    @JvmField val onBack: Function0<Unit>,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerObject: Any?, changed: Any?): Any? {
        val composer = composerObject as androidx.compose.runtime.Composer
        val flags = androidx.compose.runtime.updateChangedFlags(this.changedFlags or 1)
        CollapsibleHeader.BackButton(this.size, this.onBack, composer, flags)
        return Unit
    }
}
