/*
 * Holds the PDF screen's data, one state flow for the toolbar UI and one for page loading, plus a
 * channel read as a one-shot event stream. Init handling must set title and url before loadPdfFile
 * runs, or reading the lateinit url throws.
 */
package app.pdf

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.seltalor.r1smobile.api.getFileAPI
import com.seltalor.r1smobile.utilities.launchEvent
import com.seltalor.r1smobile.utilities.updateState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import java.io.File

class PdfViewModel : ViewModel() {
	lateinit var title: String
	lateinit var url: String
	var passUrl: String? = null
	var fileUri: Uri? = null
	
	val uiState = MutableStateFlow<PdfUiState>(PdfInitState)
	val uiStateFlow: StateFlow<PdfUiState> get() = uiState
	
	val pageState = MutableStateFlow<PdfUiState>(PdfInitState)
	val pageStateFlow: StateFlow<PdfUiState> get() = pageState
	
	/**
	 * A default Channel has no buffer, so each send suspends until a collector receives it.
	 */
	val eventChannel = Channel<PdfEvent>()
	val eventFlow = eventChannel.receiveAsFlow()
	
	suspend fun loadPdfFile() {
		updateState(pageState, PdfLoadingState)
		// A null path ends loading at once; otherwise the page stays loading until the URI event
		// leads to rendering.
		getFileAPI().handleUrl(url)?.let { filePath ->
			val file = File(filePath)
			launchEvent { eventChannel.send(BuildUriEvent(file = file)) }
		} ?: updateState(pageState, PdfLoadFinished)
	}
}
