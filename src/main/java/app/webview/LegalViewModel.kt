package app.webview

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A legal page (terms, privacy) in a web view: its title, address and whether it is still loading. */
class LegalViewModel(title: String = "", url: String = "") : ViewModel() {
    val _uiState = MutableStateFlow(LegalUiState(title, url, true))
    val uiState: StateFlow<LegalUiState> get() = _uiState
}
