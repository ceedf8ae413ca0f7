package app.actions2

import app.flow.ActionFlow
import app.focus.FocusResult
import app.progress.ProgressHolder

// Callback that runs one of several actions, chosen by kind.
// Kinds 0 to 2 return Unit; kind 3 returns whether the flag is set or the progress is past half.
class ActionCallback(private val target: Any, private val kind: Int, private val flag: Boolean) : () -> Any {

    /**
     * Builds kind 2, which runs the action only when flag is true.
     */
    constructor(action: () -> Any?, flag: Boolean) : this(action, 2, flag)

    override fun invoke(): Any {
        return when (kind) {
            // perform runs only when flag is true.
            0 -> { if (flag) (target as FocusResult).perform(); Unit }
            // cancel runs only when flag is true; detach and cleanup always run, in that order.
            1 -> { with(target as ActionFlow) { if (flag) cancel(); detach(); cleanup() }; Unit }
            // Unlike the other kinds, this one returns a Boolean.
            2 -> { if (flag) (target as () -> Any?).invoke(); Unit }
            else -> flag || (target as ProgressHolder).progress.fraction() > 0.5f
        }
    }
}
