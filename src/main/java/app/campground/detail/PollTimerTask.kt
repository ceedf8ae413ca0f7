package app.campground.detail

import java.util.TimerTask

/** Each run reloads the cart header of [viewModel]. */
class PollTimerTask(private val viewModel: CartTimerViewModel) : TimerTask() {
    override fun run() {
        viewModel.refresh()
    }
}
