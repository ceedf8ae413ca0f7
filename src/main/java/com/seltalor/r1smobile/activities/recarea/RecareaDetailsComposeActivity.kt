package com.seltalor.r1smobile.activities.recarea

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.auth.Callback
import app.base.BaseActivity
import app.recarea.ActivityArgumentProvider
import app.recarea.EntityCardUiModel
import app.recarea.RecareaDetailsContentLambda
import app.recarea.SearchViewModel
import app.search.ui2.IntentFactory
import app.ui2.showFavoriteSheet
import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.activities.cart.DonateActivity
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.activities.search.dates.SearchDatesComposeActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewActivity
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.openInMap
import com.seltalor.r1smobile.utilities.startActivityAnimated

/**
 * The recreation area (gateway) page: the area's overview, its alerts, campgrounds and activities,
 * entrance pass, map, donation, sharing and favorite.
 */
class RecareaDetailsComposeActivity : BaseActivity(0) {

    /** The rec area's id, from the "facilityId" extra. */
    @JvmField
    val lazyRepository: Lazy<String> = lazy { ActivityArgumentProvider(this, 0)() as String }
    private val openHomeOnBack by lazy { ActivityArgumentProvider(this, 1)() as Boolean }
    val searchResultItem by lazy { ActivityArgumentProvider(this, 2)() as SearchResultItemData? }
    private val recAreaViewModel by lazy { ActivityArgumentProvider(this, 3)() as SearchViewModel }

    val viewModel: SearchViewModel get() = recAreaViewModel

    /** The rec area's id, as a favorite names it. */
    val repositoryId: String get() = lazyRepository.value

    fun getDetails(): SearchViewModel = recAreaViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recAreaViewModel.query = lazyRepository.value
    }

    @Composable
    override fun Content() {
        RecareaDetailsContentLambda(this, 1).invoke(currentComposer, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // New dates: the child facilities are searched again for them.
        if (requestCode == DATES_REQUEST) recAreaViewModel.refresh()
    }

    fun handleBack() {
        if (openHomeOnBack) startActivityAnimated(Intent(this, HomeScreenComposeActivity::class.java))
        finish()
    }

    fun navigateToEntity(card: EntityCardUiModel) {
        val data = SearchResultItemData()
        data.entityId = card.entityId
        data.entityType = card.entityType
        data.previewImageUrl = card.previewImageUrl
        IntentFactory.createIntent(this, data)?.let { startActivityAnimated(it) }
    }

    /** The gallery of the area's photos, opened at the tapped one. */
    fun openGallery(position: Int) {
        Callback(1, this, javaClass, "openGallery", "openGallery(I)V", 0, 12).invoke(position)
    }

    fun openDatePicker() {
        startActivityForResult(Intent(this, SearchDatesComposeActivity::class.java), DATES_REQUEST)
    }

    fun openAlerts() {
        val alerts = recAreaViewModel.uiState.value.alerts
        startActivityAnimated(Intent(this, AlertActivity::class.java).putExtra(AlertActivity.ALERTS, alerts.toTypedArray()))
    }

    /** Opens a site path (e.g. the entrance pass) in the web view. */
    fun openEntrancePass(path: String) = launchBasicWeb(configuration.BASE_URL + path, title.toString())

    fun launchBasicWeb(webUrl: String, titleId: String) {
        startActivityAnimated(Intent(this, BasicWebViewActivity::class.java).putExtra("url", webUrl).putExtra("title", titleId))
    }

    fun openInMap(latitude: Double, longitude: Double) = (this as android.app.Activity).openInMap(latitude, longitude)

    fun openDonation() {
        val area = recAreaViewModel.uiState.value.searchResult
        startActivityAnimated(
            Intent(this, DonateActivity::class.java)
                .putExtra("facilityId", lazyRepository.value)
                .putExtra("orgId", area?.orgId.orEmpty())
                .putExtra("parentName", area?.name.orEmpty()),
        )
    }

    fun shareRecArea() {
        val url = "${configuration.EXTERNAL_URL}/camping/gateways/${lazyRepository.value}"
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(send, null))
    }

    /** Logged out: the login screen; logged in: the sheet that adds the area to a favorites list. */
    fun handleFavoriteTap() {
        val favorite = Favorite(null, lazyRepository.value, "recarea")
        showFavoriteSheet(this, this, favorite, false) { recAreaViewModel.refresh() }
    }

    /** Redraws the screen from fresh data, e.g. after the favorite sheet changed the favorite. */
    fun showScreen() = recAreaViewModel.refresh()

    companion object {
        const val DATES_REQUEST = 901

        /** The Book button: the dates to search the rec area's places for. */
        fun onBookClicked(activity: RecareaDetailsComposeActivity) = activity.openDatePicker()
    }
}
