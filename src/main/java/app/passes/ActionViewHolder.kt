/*
 * Binds a Spacer row. It sets the row background from the item's active flag, and it makes the
 * action button report the row's adapter position to the weakly held listener; any other item
 * leaves the row untouched.
 */
package app.passes

import android.view.View
import android.widget.Button
import app.campground2.BaseViewHolder
import app.pass5.PassItem
import app.passitems.Spacer
import com.seltalor.r1smobile.R
import java.lang.ref.WeakReference

class ActionViewHolder(
    private val onItemClickListener: WeakReference<OnItemClickListener>,
    view: View?
) : BaseViewHolder(null, view) {

    val listenerRef get() = onItemClickListener

    private val actionButton = findViewById<Button>(R.id.action_button)
    override fun bind(item: Any) {
        (item as PassItem).let { passItem ->
            (passItem as? Spacer)?.let {
                updateBackground(it.isActive)

                actionButton.setOnClickListener {
                    onItemClickListener.get()?.onItemClick(bindingAdapterPosition)
                }
            }
        }
    }
}
