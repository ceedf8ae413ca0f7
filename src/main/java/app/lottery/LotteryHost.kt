package app.lottery

import android.content.Context
import androidx.lifecycle.ViewModel
import app.campground.detail.BaseRemoteConfigActivity
import com.seltalor.r1smobile.utilities.preferences.PreferenceHelper
import kotlinx.coroutines.flow.MutableStateFlow

/** Holds the site-wide announcement that the remote flag `mobile-banner-announcement` sets. */
class LotteryHost : ViewModel() {
    @JvmField
    val state = MutableStateFlow(LotteryState(null, null, null, null, false))

    val uiState get() = state

    @JvmField
    val preferences = PreferenceHelper()

    /**
     * Takes the announcement of the remote flags; true when there is one with a title and the user has not
     * asked to stop seeing it.
     */
    fun shouldShowAnnouncement(context: Context): Boolean {
        val title = BaseRemoteConfigActivity.bannerTitle
        val visible = !title.isNullOrEmpty() && !preferences.isAnnouncementsSiteWideAgainDisabled()
        state.value = LotteryState(
            title,
            BaseRemoteConfigActivity.bannerText,
            BaseRemoteConfigActivity.bannerLabel,
            BaseRemoteConfigActivity.bannerLink,
            visible,
        )
        return visible
    }
}
