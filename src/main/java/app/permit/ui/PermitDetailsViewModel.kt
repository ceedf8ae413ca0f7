/*
 * Owns the permit details state as a StateFlow and starts its loading. loadPermit records the id,
 * sets the refreshing and availability flags, and launches a PermitDetailLoader in viewModelScope
 * with this view model. refresh repeats this for the last valid id. The other methods fetch header
 * image URLs, set the booking and favorite flags, remove a favorite and escape HTML text.
 */
package app.permit.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.ErrorLogCallback
import app.request.RequestFactory
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.getUrlImage
import com.seltalor.r1smobile.utilities.strings.AndroidAppStringProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PermitDetailsViewModel(
    internal val stringProvider: AndroidAppStringProvider
) : ViewModel() {

    /**
     * Built on the first access to value, so no RequestFactory exists until image URLs are
     * requested.
     */
    private val mediaRepository: Lazy<RequestFactory> = lazy { RequestFactory() }

    /**
     * Internal, so other code in this module can update the state directly. The defaults stay
     * blank until a load fills them.
     */
    internal val _uiState = MutableStateFlow(
        PermitDetailsUiState(
            permitId = "",
            isRefreshing = false,
            loadFailed = false,
            bookingInProgress = false,
            permit = null,
            searchResultItem =null,
            headerImageUrls = emptyList(),
            isFavorite = false,
            alertBannerVisible = false,
            alertBannerText = "",
            alerts = emptyList(),
            toolbarTitle = "",
            toolbarSubtitle = "",
            screenMainName = "",
            screenSubName = "",
            descriptionHtmlFull = "",
            descriptionHtmlCollapsed = "",
            descriptionIsLong = false,
            seasonAndBookingGroups = emptyList(),
            feeGroups = emptyList(),
            informationGroups = emptyList(),
            isBookingUnavailable = false
        )
    )
    val uiState: StateFlow<PermitDetailsUiState> = _uiState.asStateFlow()


    /**
     * A blank id leaves this unchanged. refresh after a blank load therefore reloads the previous
     * permit, or marks the load failed again if no permit was ever loaded.
     */
    var currentPermitId: String = ""
        private set

    fun loadPermit(permitId: String) {
        if (permitId.isBlank()) {
            // A blank id never reaches the loader; the screen gets loadFailed instead.
            _uiState.update { it.copy(isRefreshing = false, loadFailed = true) }
            return
        }

        currentPermitId = permitId
        // isBookingUnavailable comes from the configured list before loading starts, so booking is
        // blocked while data is still in flight.
        _uiState.update {
            it.copy(
                permitId = permitId,
                isRefreshing = true,
                loadFailed = false,
                isBookingUnavailable = configuration.UNAVALIABLE_PERMITS.contains(permitId),
            )
        }

        // The job is cancelled if the ViewModel is cleared.
        viewModelScope.launch { PermitDetailLoader(permitId, this@PermitDetailsViewModel).load(this) }
    }

    fun refresh() = loadPermit(currentPermitId)

    suspend fun loadImageUrls(permitId: String): List<String> {
        // Takes the first emission after error handling. A missing response or result gives an
        // empty list, and blank URLs are dropped.
        return mediaRepository.value
            .createRequest(permitId, "asset", true)
            .handleErrors(ErrorLogCallback(11))
            .first()
            .mediaResponse
            ?.result
            ?.map { it.getUrlImage() }
            ?.filter { it.isNotBlank() }
            .orEmpty()
    }

    fun setBookingInProgress(value: Boolean) {
        _uiState.update { it.copy(bookingInProgress = value) }
    }

    fun setFavorite(value: Boolean) {
        _uiState.update { it.copy(isFavorite = value) }
    }

    suspend fun deleteFavorite(favorite: Favorite) {
        // If nothing is emitted, firstOrNull gives null and the method returns early, leaving
        // isFavorite true.
        accountAPI.removeFromFavorites(favorite.entityId.orEmpty()).handleErrors().firstOrNull() ?: return
        setFavorite(false)
    }

    /**
     * "&" is replaced first so the entities added afterwards are not escaped again: "a<b&c"
     * becomes "a&lt;b&amp;c".
     */
    companion object {
        fun escapeHtml(str: String): String =
            str.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
    }

}
