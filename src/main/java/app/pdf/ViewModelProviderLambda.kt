/*
 * Supplies one of the activity's view-model lookup parts by mode: 0 gives the factory, 1 the
 * store, and anything else the creation extras.
 */
package app.pdf

import com.seltalor.r1smobile.activities.pdf.PdfRenderActivity

class ViewModelProviderLambda(val activity: PdfRenderActivity, val mode: Int) : () -> Any {
	override fun invoke() = when (mode) {
		0 -> activity.defaultViewModelProviderFactory
		1 -> activity.viewModelStore
		else -> activity.defaultViewModelCreationExtras
	}
}
