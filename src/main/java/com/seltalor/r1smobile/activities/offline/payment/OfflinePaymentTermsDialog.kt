/*
 * Shows the on-site payment terms as an alert in the app's dialog theme, with a single OK button.
 */
package com.seltalor.r1smobile.activities.offline.payment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.seltalor.r1smobile.R

/** The terms of paying on site, shown before scanning. */
class OfflinePaymentTermsDialog : DialogFragment() {
    /**
     * Built in onCreateDialog, so the DialogFragment recreates it after a configuration change. OK
     * has no listener and only dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext(), R.style.DialogTheme)
            .setTitle(R.string.offline_payment_terms_title)
            .setMessage(R.string.offline_payment_terms)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        // The tag given to the fragment manager when showing or finding this dialog.
        const val TAG = "OfflinePaymentTermsDialog"
    }
}
