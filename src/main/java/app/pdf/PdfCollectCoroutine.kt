/*
 * Collects one view model stream chosen by mode: 0 for events, 1 for page state, and anything else
 * for UI state. Each stream goes to a collector given the same mode, and collecting a state flow
 * never returns on its own.
 */
package app.pdf

import com.seltalor.r1smobile.activities.pdf.PdfRenderActivity

class PdfCollectCoroutine(val activity: PdfRenderActivity, val mode: Int) {
	suspend operator fun invoke() {
		when (mode) {
			0 -> activity.viewModel.eventFlow.collect(PdfStateCollector(activity, 0))
			1 -> activity.viewModel.pageStateFlow.collect(PdfStateCollector(activity, 1))
			else -> activity.viewModel.uiStateFlow.collect(PdfStateCollector(activity, 2))
		}
	}
}
