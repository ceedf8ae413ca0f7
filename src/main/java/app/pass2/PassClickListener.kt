/*
 * Handles the pass sheet's buttons. Type 0 opens the pass chooser page under the configured
 * external URL in an in-app web view using the sheet's strings. Any other type dismisses the
 * sheet.
 */
package app.pass2

import android.view.View
import app.webview.BasicWebViewLauncher
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.configuration

class PassClickListener(
    private val fragment: PassSheetFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> BasicWebViewLauncher.launch(
                activity = fragment.requireActivity(),
                url = configuration.EXTERNAL_URL + "/pass/mobile/whichpass?src=mobileApp",
                title = fragment.getString(R.string.oh_where_to),
                showScreenDim = false,
                buttonText = fragment.getString(R.string.pass_chooser_button_text)
            )
            else -> fragment.dismissSheet()
        }
    }
}
