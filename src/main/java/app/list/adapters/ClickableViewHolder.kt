/*
 * List-mode row holder that makes itself its root view's click listener; bind may receive null.
 */
package app.list.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ClickableViewHolder(
    val rootView: View) : RecyclerView.ViewHolder(rootView), View.OnClickListener {
    init {
        rootView.setOnClickListener(this)
    }

    abstract fun bind(item: Any?)
}
