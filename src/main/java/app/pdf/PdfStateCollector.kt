/*
 * Reacts to values from the PDF screen's three streams, switching on mode. Mode 0 handles one-shot
 * events: tracking, sharing, URI building and wallet actions. Mode 1 drives initialization and
 * page loading, and any other mode applies the initial UI state to the views. Initialization reads
 * intent extras into the view model, publishes InitUiState and starts the download. The resulting
 * BuildUriEvent returns through mode 0, which stores the URI and publishes RenderPdfState for mode
 * 1 to load.
 */
package app.pdf

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.pdf.PdfRenderActivity
import com.seltalor.r1smobile.utilities.launchEvent
import com.seltalor.r1smobile.utilities.navigateToGoogleWallet
import com.seltalor.r1smobile.utilities.orFalse
import com.seltalor.r1smobile.utilities.presentGoogleWalletNotAvailable
import com.seltalor.r1smobile.utilities.trackScreen
import com.seltalor.r1smobile.utilities.updateState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PdfStateCollector(
	val activity: PdfRenderActivity,
	val mode: Int
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		when (mode) {
			0 ->
				with(activity) {
					// A value that is not a PdfEvent reaching mode 0 throws ClassCastException
					// here.
					when (val event = value as PdfEvent) {
						is TrackScreenEvent -> trackScreen(event.title)
						is PresentShareEvent -> {
							// The URI goes in both the data and the stream extra, so a receiver
							// reading either one finds the file.
							val shareIntent = Intent("android.intent.action.SEND")
							shareIntent.type = "application/pdf"
							shareIntent.data = event.uri
							shareIntent.putExtra("android.intent.extra.STREAM", event.uri)
							startActivity(
								Intent.createChooser(shareIntent, getString(R.string.text_share))
							)
						}
						
						is BuildUriEvent -> FileProvider.getUriForFile(
							this, "$packageName.fileprovider", event.file
						).also {
							// The URI is kept in fileUri as well as being published for rendering.
							with(viewModel) {
								fileUri = it
								updateState(
									pageState, RenderPdfState(uri = it, title = title)
								)
							}
						}
						
						is NavigateToWalletEvent -> navigateToGoogleWallet(event.url)
						WalletUnavailableEvent -> presentGoogleWalletNotAvailable()
					}
				}
			
			1 -> (value as PdfUiState).let {
				if (it is RenderPdfState) {
					activity.binding.pdfView.fromUri(it.uri)
						.onLoad(PdfRenderListener(activity))
						.onError(PdfRenderListener(activity))
						.load()
				} else {
					when (it) {
						PdfInitState ->
							with(activity.viewModel) {
								title = activity.intent?.extras?.getString("pdfTitle").orEmpty()
								url = activity.intent?.extras?.getString("pdfUrl").orEmpty()
								passUrl = activity.intent?.extras?.getString("passUrl")
								
								// If the title or the URL is missing, nothing is published or
								// loaded, and the screen stays in its initial state.
								if (title.isNotEmpty() && url.isNotEmpty()) {
									updateState(
										uiState, InitUiState(
											title = title,
											showAddPassToWalletButton = activity.intent?.extras?.getBoolean(
												"showAddWallet"
											).orFalse()
										)
									)
									// Loading runs in viewModelScope, apart from this collecting
									// coroutine, so emit returns without waiting for the download.
									viewModelScope.launch { loadPdfFile() }
									launchEvent {
										eventChannel.send(TrackScreenEvent(title))
									}
								}
							}
						
						// Hides the spinner and ends any refresh, including when no file path was
						// returned.
						PdfLoadFinished -> activity.binding.apply {
							progressBar.visibility = View.GONE
							swipeRefresh.isRefreshing = false
						}
						
						PdfLoadingState -> activity.binding.swipeRefresh.isRefreshing = true
						
						else -> Unit
					}
				}
			}
			
			else -> (value as PdfUiState).let {
				// Only InitUiState changes the views; every other UI state, including the starting
				// PdfInitState, is ignored.
				if (it is InitUiState) {
					activity.binding.apply {
						titleText.text = it.title
						pdfView.contentDescription = "pdf view"
						toolbar.root.visibility =
							if (!it.showAddPassToWalletButton) View.GONE else View.VISIBLE
					}
				}
			}
		}
	}
}
