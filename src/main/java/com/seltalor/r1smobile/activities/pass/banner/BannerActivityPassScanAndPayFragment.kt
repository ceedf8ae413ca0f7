/*
 * Hosts the pass scan-and-pay layout in a campground fragment, with its binding built by the
 * factory handed to the base class.
 */
package com.seltalor.r1smobile.activities.pass.banner

import android.view.View
import app.campground.detail.ViewBindingCampgroundFragment
import ui.passscan.PassScanAndPayBinding
import ui.passscan.PassScanAndPayBindingFactory

class BannerActivityPassScanAndPayFragment: ViewBindingCampgroundFragment<PassScanAndPayBinding>(PassScanAndPayBindingFactory.FACTORY) {

    override fun onViewReady(view: View) {
        this.view?.setOnClickListener {

        }
    }
}
