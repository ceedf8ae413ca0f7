/*
 * Forwards a button click to the holder's weakly held listener with the holder's current item.
 * Kind 0 calls the primary action, and any other kind calls the secondary action.
 */
package app.belbenor

import android.view.View

class PassButtonClickListener(val holder: PassViewHolder, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> holder.onItemClickListener.get()?.onPrimaryAction(holder.currentItem())
            else -> holder.onItemClickListener.get()?.onSecondaryAction(holder.currentItem())
        }
    }
}
