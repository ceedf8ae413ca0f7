/*
 * Suspends while collecting one MainNavActivity view model flow, chosen by kind, into a
 * StateCollector of matching kind.
 */
package app.campground.detail

/**
 * Collects the view model flow selected by [kind] with a [StateCollector].
 */
suspend fun MainNavActivity.observeCoroutine(kind: Int) {
    when (kind) {
        0 -> {
            viewModel
                .cartToken
                .collect(StateCollector(owner = this, kind = 0))
        }

        1 -> {
            viewModel
                .guestToken
                .collect(StateCollector(owner = this, kind = 1))
        }

        2 -> {
            viewModel
                .confirmRequests
                .collect(StateCollector(this, kind = 2))
        }

        else -> {
            // Every kind above 2 maps to collector kind 3, which StateCollector handles as its
            // failure-dialog case.
            viewModel
                .timeoutEvents
                .collect(StateCollector(this, 3))
        }
    }
}
