/*
 * Fragment click listener: kinds 0 and 1 call owner.d0(), and other kinds submit through the view
 * model.
 */
package app.search.ui

import android.view.View

internal class ViewClickListener(private val owner: UnlockWalletFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0, 1 -> owner.d0()
            else -> owner.getViewModel().onSubmitClicked()
        }
    }
}
