package com.seltalor.r1smobile.utilities

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

/** Shows [text] in a long toast. */
fun Activity.showLongToast(text: String) = Toast.makeText(this, text, Toast.LENGTH_LONG).show()

/** An error dialog with [message], an optional [title] and an OK button that closes it. */
fun Activity.showErrorDialog(message: String, title: String?) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
        .show()
}
