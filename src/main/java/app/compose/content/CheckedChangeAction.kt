/*
 * A no-argument action that passes the inverse of the captured checked value to the callback;
 * modes 0 and 1 call it directly, and other modes cast it to ToggleCallback first.
 */
package app.compose.content

import toggles.ToggleCallback

class CheckedChangeAction(
    @JvmField val mode: Int,
    @JvmField val onCheckedChange: Function1<Boolean, Any?>,
    @JvmField val checked: Boolean
) : Function0<Unit> {

    override fun invoke(): Unit {
        when(mode) {
            0 -> {
                onCheckedChange.invoke(!checked)
            }
            1 -> {
                onCheckedChange.invoke(!checked)
            }
            else -> {
                (onCheckedChange as ToggleCallback).invoke(!checked)
            }
        }
        return Unit
    }
}
