/*
 * Dialog button listener chosen by kind: kinds 0 and 1 dismiss the dialog and then run the action,
 * and kind 1 allows a null action; other kinds run the action without dismissing.
 */
package app.search.ui

import android.content.DialogInterface

internal class ActionClickListener(private val kind: Int, private val action: (() -> Unit)?) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, id: Int) {
        when (kind) {
            0 -> { di!!.dismiss(); action!!.invoke() }
            1 -> { di!!.dismiss(); action?.invoke() }
            else -> action!!.invoke()
        }
    }
}
