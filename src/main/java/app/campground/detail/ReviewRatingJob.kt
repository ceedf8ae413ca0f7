package app.campground.detail

import android.os.CountDownTimer

/** Counts the cart hold down second by second; at zero the session of [viewModel] expires. */
class ReviewRatingJob(private val viewModel: CartTimerViewModel, millis: Long) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        viewModel.onTick(millisUntilFinished)
    }

    override fun onFinish() {
        viewModel.expire()
    }
}
