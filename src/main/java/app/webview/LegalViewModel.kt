package app.webview

import androidx.lifecycle.ViewModel
import com.seltalor.r1smobile.api.configuration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** A legal page (terms, privacy) in a web view: its title, address and whether it is still loading. */
class LegalViewModel(title: String = "", url: String = "") : ViewModel() {
    val _uiState = MutableStateFlow(LegalUiState(title, url, true))
    val uiState: StateFlow<LegalUiState> get() = _uiState

    /** Shows the legal page of [type] ("Terms" or "Privacy"): its title and its address on the site. */
    fun getAvailability(type: String) {
        val (title, path) = if (type == "Privacy") "Privacy Policy" to "/privacy-policy" else "Terms of Use" to "/terms-of-use"
        _uiState.value = LegalUiState(title, configuration.EXTERNAL_URL + path, true)
    }

    /** The page finished loading. */
    fun onPageFinished() = _uiState.update { it.copy(isLoading = false) }
}
