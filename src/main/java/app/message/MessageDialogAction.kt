/*
 * Re-invokes ObjectRef.EntityMediaLoadingState with the stored arguments, passing changed with its
 * lowest bit set through E0.d_2.Y; the flags argument is not read.
 */
package app.message

import app.search.ui2.ObjectRef

// Re-runs the message content with the updated change flags.
class MessageDialogAction(
    private val changed: Int,
    private val defaults: Int,
    private val modifier: Q0.q_2,
    private val message: String,
    private val enabled: Boolean,
) : (E0.m_2, Int) -> Unit {

    override fun invoke(composer: E0.m_2, flags: Int) {
        ObjectRef.EntityMediaLoadingState(message, modifier, enabled, composer, E0.d_2.Y(changed or 1), defaults)
    }
}
