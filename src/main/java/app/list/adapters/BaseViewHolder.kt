package app.list.adapters

import android.view.View
import androidx.recyclerview.widget.m0_2

abstract class BaseViewHolder(view: View) : m0_2(view) {
    abstract fun bind(item: Any)

    fun findView(id: Int): View {
        return a.findViewById(id)
    }

    /**
     * Formats the string resource with params. For example, "%1$d items" with 5 gives "5 items".
     */
    fun getStringFormatted(id: Int, vararg params: Any): String {
        return a.context.getString(id, *params)
    }
}
