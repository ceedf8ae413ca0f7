/*
 * Returns the fragment's context; requireContext throws when it is not attached.
 */
package app.campground.release

import android.content.Context
import com.seltalor.r1smobile.activities.camping.campground.detail.CampgroundDetailsFragment

fun CampgroundDetailsFragment.hostContext(): Context = requireContext()
