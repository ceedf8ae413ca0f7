/*
 * Handles clicks on the activity pass screen, with the type fixed at construction choosing alerts,
 * the image gallery, the review composer or a reservation. Each branch reads its data from the
 * ActivityPassFragment passed in and starts another screen or flow from it.
 */
package app.pass

import app.webview.BasicWebViewLauncher
import android.os.Bundle
import android.view.View

import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity
import com.seltalor.r1smobile.activities.gallery.ImageGalleryActivity
import com.seltalor.r1smobile.activities.pass.ActivityPassFragment
import com.seltalor.r1smobile.api.getRecaptchaAPI
import com.seltalor.r1smobile.utilities.startActivityAnimatedFromFragment
import com.seltalor.r1smobile.utilities.toPhotoGallery

internal class PassClickListener(private val myActivity: ActivityPassFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            ALERTS -> {
                val intent =
                    AlertActivity.toAlertActivity(myActivity.activity, myActivity.passes)
                // No activity starts when toAlertActivity returns null.
                return if (intent != null) myActivity.startActivity(intent) else Unit
            }
            IMAGES -> {
                val activity = myActivity.activity
                // The gallery shows fallbackPasses converted with toPhotoGallery. Its title joins
                // the pass name and subtitle with ", ".
                val media = myActivity.fallbackPasses
                val screenName = myActivity.passName + ", " + myActivity.passSubtitle
                val bundle = Bundle()
                bundle.putBoolean("showPreview", true)
                bundle.putBoolean("showHeroes", false)
                bundle.putString("screenName", screenName)
                ImageGalleryActivity.startActivityAnimated(
                    activity,
                    media.toPhotoGallery(),
                    bundle
                )
            }
            REVIEWS -> {
                myActivity.startActivityAnimatedFromFragment(
                    FacilityReviewComposeActivity.facilityReviewIntent(
                        myActivity.activity,
                        myActivity.passId,
                        "Activity Pass",
                        myActivity.passName
                    )
                )
            }
            MAKE_RESERVATION -> {
                val guestViewModel = myActivity.guestViewModel
                // Only a value of exactly true takes the reCAPTCHA path; false or null opens the
                // web order page.
                if (guestViewModel.isMediaMode.value == true) {
                        // Requests a reservation token, with PassRecaptchaTokenReservationCallback
                        // carrying code 0. The trailing lambda passed last is empty.
                        getRecaptchaAPI().getTorsaTiaMobileCreateReservationToken(
                            myActivity.activity,
                            PassRecaptchaTokenReservationCallback(myActivity, 0)
                        ) { }
                    } else {
                        val site = myActivity.activity
                        // A pass id of 42 gives the relative path /activitypass/42/order.
                        val orderPageUrl = "/activitypass/${myActivity.passId}/order"
                        // The cart timer banner is shown only when the fragment uses the toolbar.
                        val usesToolbar = myActivity.usesToolbar
                        val selectedReservation = myActivity.getString(R.string.pass_listing_book_now)
                        BasicWebViewLauncher.open(
                            site,
                            orderPageUrl,
                            "Activity Pass",
                            showCartTimerBanner = usesToolbar,
                            screenName = selectedReservation
                        )
                    }
            }
            else -> myActivity.startActivityAnimatedFromFragment(
                FacilityReviewComposeActivity.facilityReviewIntent(
                    myActivity.activity,
                    myActivity.passId,
                    "Activity Pass",
                    myActivity.passName
                )
            )
        }
    }

    /**
     * Public codes passed as type. They start at 0 like the private codes in PassActionHandler,
     * but the two sets are separate.
     */
    companion object {
        const val ALERTS = 0
        const val IMAGES = 1
        const val REVIEWS = 2
        const val MAKE_RESERVATION = 3
    }
}
