package announcement

import android.content.Context
import app.campground.detail.BaseRemoteConfigActivity
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.utilities.openUrlInBrowser

/** Opens the link of the site-wide announcement; a path is taken on the public web site. */
fun openAnnouncement(context: Context) {
    val link = BaseRemoteConfigActivity.bannerLink
    if (link.isNullOrEmpty()) return
    context.openUrlInBrowser(if (link.startsWith("/")) configuration.EXTERNAL_URL + link else link)
}
