package app.campground.seasons

import android.view.View
import app.binding.ScrollFormBinding

/** The native cart's card form as the pay step shows it: the new-card fields, shown while a card is being entered. */
internal val ScrollFormBinding.payButton: View get() = topLayout
