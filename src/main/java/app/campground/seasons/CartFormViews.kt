package app.campground.seasons

import android.view.View
import app.binding.ScrollFormBinding
import com.seltalor.r1smobile.R

/** The native cart's pay button seen from its form: the screen's action button below the form. */
internal val ScrollFormBinding.payButton: View? get() = root.rootView.findViewById(R.id.native_cart_action)
