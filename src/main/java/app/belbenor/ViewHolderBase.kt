package app.belbenor

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the digital pass list: finds its views and shows one item. */
abstract class ViewHolderBase(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(data: Any?)

    fun findView(id: Int): View = itemView.findViewById<View>(id)!!

    /** The position of the shown item in the list. */
    fun currentItem(): Int = bindingAdapterPosition
}

/** Told when the primary or secondary button of the pass at a position is tapped. */
interface PassActionListener {
    fun onPrimaryAction(position: Int)

    fun onSecondaryAction(position: Int)
}
