package app.cyravia

import android.os.Bundle

/**
 * Dispatches one navigation event through the view model's request channel, chosen by variant.
 */
class AnalyticsEventLambda : suspend () -> Unit {
    val variant: Int
    val viewModel: CampgroundViewModel
    val eventBundle: Bundle

    constructor(viewModel: CampgroundViewModel, eventBundle: Bundle, variant: Int) {
        this.variant = variant
        this.viewModel = viewModel
        this.eventBundle = eventBundle
    }

    override suspend fun invoke() {
        // 0 sends list, 1 sends details, and any other value falls through to filter.
        if (variant == 0) {
            viewModel.requestChannel.send(CampsiteListNavigation(eventBundle))
        } else if (variant == 1) {
            viewModel.requestChannel.send(CampsiteDetailsNavigation(eventBundle))
        } else {
            viewModel.requestChannel.send(FilterNavigation(eventBundle))
        }
    }
}
