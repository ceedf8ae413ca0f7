/*
 * Base row holder for paged-mode adapters: subclasses implement bind, and helpers find child views
 * and format string resources through the item view.
 */
package app.list.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: Any)

    fun findView(id: Int): View {
        // Throws NullPointerException when no child has this id.
        return itemView.findViewById<View>(id)!!
    }

    fun getStringFormatted(id: Int, vararg params: Any): String {
        return itemView.context.getString(id, *params)
    }
}
