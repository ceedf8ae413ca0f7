/*
 * When invoked, this sends one navigation event carrying its bundle into the view model's request
 * channel. The variant number picks which kind of event is sent.
 */
package app.cyravia

import android.os.Bundle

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
        // 0 opens the alerts, 1 the filters, and any other value a campsite.
        if (variant == 0) {
            // Each send suspends until a collector of requestFlow receives the event, because the
            // channel was created with no buffer.
            viewModel.requestChannel.send(NavigateToAlerts(eventBundle))
        } else if (variant == 1) {
            viewModel.requestChannel.send(NavigateToFilters(eventBundle))
        } else {
            viewModel.requestChannel.send(NavigateToCampsiteDetails(eventBundle))
        }
    }
}
