package app.pdf

import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.seltalor.r1smobile.activities.pdf.PdfRenderActivity
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.updateState

/** Ends the loading state of [activity] once the PDF view has loaded the file or failed to. */
class PdfRenderListener(private val activity: PdfRenderActivity) : OnLoadCompleteListener, OnErrorListener {
	override fun loadComplete(nbPages: Int) {
		activity.viewModel.updateState(activity.viewModel.pageState, PdfLoadFinished)
	}

	override fun onError(t: Throwable?) {
		LogHelper.print("PdfRenderActivity", t?.message)
		activity.viewModel.updateState(activity.viewModel.pageState, PdfLoadFinished)
	}
}
