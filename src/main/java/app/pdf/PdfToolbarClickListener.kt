/*
 * Handles toolbar clicks by mode. Mode 0 closes the activity. Any other mode sends
 * WalletUnavailableEvent when no pass URL came from the intent, and NavigateToWalletEvent
 * otherwise.
 */
package app.pdf

import android.view.View
import com.seltalor.r1smobile.activities.pdf.PdfRenderActivity
import com.seltalor.r1smobile.utilities.launchEvent

class PdfToolbarClickListener(
	val activity: PdfRenderActivity,
	val mode: Int
) : View.OnClickListener {
	override fun onClick(view: View) {
		when (mode) {
			0 -> activity.finish()
			else -> {
				val viewModel = activity.viewModel
				with(viewModel) {
					launchEvent {
						if (passUrl.isNullOrEmpty()) {
							eventChannel.send(WalletUnavailableEvent)
						} else {
							eventChannel.send(NavigateToWalletEvent(passUrl.orEmpty()))
						}
					}
				}
			}
		}
	}
}
