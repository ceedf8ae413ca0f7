/*
 * Handles two kinds of result for ActivityPassFragment. Kind 0 opens the pass order page in a web
 * view, passing along the received string. Any other kind stores a media response and picks a
 * primary media id, then refreshes the options menu. Both paths return Unit.
 */
package app.pass

import app.webview.BasicWebViewLauncher
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.pass.ActivityPassFragment
import com.seltalor.r1smobile.model.EntityMediaResponse

class PassMediaLoader(private val f: ActivityPassFragment, private val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val t = p1 as String
                BasicWebViewLauncher.open(
                    f.activity,
                    "/activitypass/${f.passId}/order",
                    "Activity Pass",
                    false,
                    null,
                    t,
                    null as android.location.Location?,
                    false,
                    f.usesToolbar,
                    f.guestViewModel.cartInfo.value ?: "",
                    f.getString(R.string.activity_pass_title)
                )
            }

            else -> {
                // fallbackPasses is replaced only when the response carries a non-null result, so
                // a null response keeps the earlier list.
                f.mediaResponse = p1 as EntityMediaResponse?
                f.mediaResponse?.result?.let { f.fallbackPasses = it }

                // The last item flagged primary wins; if there is none, the last preview item is
                // used, and with neither the id stays null.
                var primaryMediaId: String? =
                    f.fallbackPasses.lastOrNull { it.isPrimary == true }?.mediaId

                if (primaryMediaId == null) {
                    primaryMediaId = f.fallbackPasses.lastOrNull { it.isPreview == true }?.mediaId
                }

                f.fallbackPasses.forEach { if (it.isGallery == true) it.mediaId == primaryMediaId }
                f.activity?.invalidateOptionsMenu()

            }
        }
        return Unit
    }
}
