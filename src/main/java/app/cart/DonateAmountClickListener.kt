/*
 * Handles the donation dialog's confirm button. An amount of at least 1 is stored on the donate
 * activity and the buttons are refreshed. Any other amount shows an error dialog whose OK button
 * cancels the original dialog.
 */
package app.cart

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.seltalor.r1smobile.activities.cart.DonateActivity

class DonateAmountClickListener(val editText: EditText, val activity: DonateActivity, val view: View, val builder: AlertDialog.Builder) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val inputAmount = editText.text.toString()
        // Text that is not a whole number counts as 0, so "abc", "0" and "2.5" all show the error
        // dialog, while "3" passes.
        if ((inputAmount.toIntOrNull() ?: 0) < 1) {
            AlertDialog.Builder(activity, com.seltalor.r1smobile.R.style.DialogTheme).setTitle(activity.getString(com.seltalor.r1smobile.R.string.invalid_amount))
                .setMessage(activity.getString(com.seltalor.r1smobile.R.string.donate_must_donate_more))
                .setPositiveButton("OK") { _, _ ->
                    dialog?.cancel()
                }
                .create()
                .show()
        } else {
            // The stored amount is the typed whole number, and then checkButtons updates the
            // view.
            activity.amount = inputAmount.toInt().toString()
            activity.checkButtons(view)
        }
        builder.setNegativeButton("Cancel") { dialogInterface, _ -> dialogInterface.cancel() }
    }
}
