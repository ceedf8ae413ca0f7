package app.lottery

import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.Permit

/**
 * Screen state of the lottery detail screen, held by [PermitViewModel].
 */
data class LotteryDetailUiState(
    val permit: Permit?,
    val alerts: List<Alert>,
    val sublabel: String,
    val headerImageUrls: List<String>,
    val isRefreshing: Boolean,
    val isLoading: Boolean,
    val error: String?,
    val isEnterLotteryLoading: Boolean,
)
