package app.pass

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.ContentBinding
import app.binding.ScreenFormBinding
import com.seltalor.r1smobile.api.SearchAPIImpl
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.model.SearchResultData
import com.seltalor.r1smobile.views.AlertView
import kotlinx.coroutines.flow.Flow
import com.seltalor.r1smobile.views.RateView

// The activity pass screen's names for the views that ActivityPassInflater binds: ContentBinding.mapView holds the
// header form (a ScreenFormBinding), headerButton the refresh layout.
internal val ContentBinding.alertView: AlertView get() = headerCard as AlertView
internal val ContentBinding.form: ScreenFormBinding get() = mapView as ScreenFormBinding
internal val ScreenFormBinding.moreLessToggle: android.widget.TextView get() = hintText
internal val ScreenFormBinding.description: android.widget.TextView get() = titleText
internal val Any.container: AlertView get() = (this as ScreenFormBinding).container as AlertView
internal val Any.ratingView: RateView get() = (this as ScreenFormBinding).ratingView as RateView
internal var View.isRefreshing: Boolean
    get() = (this as SwipeRefreshLayout).isRefreshing
    set(value) { (this as SwipeRefreshLayout).isRefreshing = value }

/** Shows the facility's alerts: the first alert's title and the number of alerts; hidden when there are none. */
internal fun AlertView.setContent(response: com.seltalor.r1smobile.model.GetAlertsResponse) {
    val alerts = response.alerts.orEmpty()
    visibility = if (alerts.isEmpty()) View.GONE else View.VISIBLE
    setTextWithLinks(alerts.firstOrNull()?.title)
    setCount(alerts.size)
}

internal fun AlertView.setTextWithLinks(text: CharSequence?, showUrlAsText: Boolean) = setTextWithLinks(text, !showUrlAsText)

internal fun com.seltalor.r1smobile.activities.alert.AlertActivity.Companion.toAlertActivity(
    context: android.content.Context?, alerts: List<com.seltalor.r1smobile.model.Alert>,
): android.content.Intent? = createAlertsIntent(context, alerts)

internal fun com.seltalor.r1smobile.activities.gallery.ImageGalleryActivity.Companion.startActivityAnimated(
    context: android.content.Context?, media: List<photogallery.PhotoGalleryItem>, extras: android.os.Bundle?,
): Boolean = app.ui2.openImageGallery(context, media, extras)

/** The nearby search of the activity pass screen; it is never served from the cache. */
fun SearchAPIImpl.search(request: SearchRequestData, useJSONPOST: Boolean): Flow<SearchResultData> = search(request, useCache = false)

/** The collapsing header of the campsite screen, whose toolbar the menu tints. */
val app.binding.ToolbarBlurBinding.header: com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout get() = appBarBlur
