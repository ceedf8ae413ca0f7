package app.camping

import android.content.Context
import android.os.Bundle
import app.cyravia.AnalyticsEventLambda
import app.cyravia.CampgroundViewModel
import com.seltalor.r1smobile.utilities.trackEvent

/** A campsite row's selection: logged as GA4 "select_item" with the row's bundle, then the campsite's details open. */
class CampsiteSelectionLogger(private val context: Context) {
    suspend fun logEvent(bundle: Bundle, viewModel: CampgroundViewModel) {
        trackEvent(context, "select_item", bundle)
        AnalyticsEventLambda(viewModel, bundle, 2).invoke()
    }
}
