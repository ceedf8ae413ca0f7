/*
 * Adapts a RecyclerView in one of two modes, fixed by which constructor runs. The no-argument
 * constructor uses list mode: items is an ArrayList that addItems appends to, and view types
 * double as layout ids inflated into ClickableViewHolder rows. The other constructor uses paged
 * mode: items weakly references a CountedItemSource that supplies the count and the items, and
 * subclasses build BaseViewHolder rows. Every override branches on type and casts items to match,
 * so calling a list-only method such as addItems on a paged adapter fails with ClassCastException.
 */
package app.list.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set once by the constructor; every cast of items below depends on it.
     */
    val type: Int
    val items: Any

    constructor() : super() {
        this.type = DB
        this.items = ArrayList<Any?>()
    }

    /**
     * Only a weak reference is kept, so once the source is collected getItemCount reports 0 and
     * getItem returns null.
     */
    constructor(itemSource: WeakReference<CountedItemSource>) : super() {
        this.type = DT
        this.items = itemSource
    }

    final override fun getItemCount(): Int {
        return when (this.type) {
            DB -> (this.items as ArrayList<*>).size
            else -> ((this.items as WeakReference<*>).get() as CountedItemSource?)?.getCount() ?: 0
        }
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.type) {
            // List mode binds even a null item, which getItemSafe returns for an out-of-range
            // position.
            DB -> (holder as ClickableViewHolder).bind(getItemSafe(position))
            else -> {
                val gIt = getItem(position)
                // Paged mode skips binding when the source has no item, so the holder keeps
                // whatever it showed before.
                if (gIt != null) {
                    (holder as BaseViewHolder).bind(gIt)
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (this.type) {
            // Stops any running view animation on a list-mode row as it leaves the window; paged
            // mode does nothing here.
            DB -> (holder as ClickableViewHolder).itemView.clearAnimation()
            else -> return
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (this.type) {
            DB -> {
                val list = this.items as ArrayList<*>
                // Out-of-range positions call getItemType(null), so subclasses must handle null.
                if (list.size > position && position >= 0) getItemType(list[position]) else getItemType(null)
            }
            else -> super.getItemViewType(position)
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, v: Int): RecyclerView.ViewHolder {
        return when (this.type) {
            DB -> {
                // The view type is inflated directly as a layout resource, so DB getItemType must
                // return layout ids.
                val itemLayoutView = LayoutInflater.from(parent.context).inflate(v, parent, false)
                createViewHolder(itemLayoutView)
            }
            else -> createPagedViewHolder(parent, v)
        }
    }

    /**
     * Items are appended after the old size. For example, with 3 existing and 2 new items, a.d
     * notifies an insertion of 2 items at 3.
     */
    open fun addItems(items: List<Any>) {
        val list = this.items as ArrayList<Any>
        val currentSize = list.size
        // A copy of the passed list is appended, so later changes to the caller's list don't reach
        // the adapter.
        list.addAll(ArrayList<Any>(items))
        // This is the number of added items, not the new total.
        val newSize = items.size
        notifyItemRangeInserted(currentSize, newSize)
    }

    open fun getItem(position: Int): Any? {
        // Returns null when the source has been collected or returns no item; only valid in paged
        // mode.
        return ((this.items as WeakReference<*>).get() as CountedItemSource?)?.getItem(position)
    }

    /**
     * Bounds-checked list-mode lookup: for a list of 3, positions -1 and 3 both give null.
     */
    open fun getItemSafe(position: Int): Any? {
        val list = this.items as ArrayList<*>
        if (list.size <= position || position < 0) {
            return null
        }
        return list[position]
    }

    /**
     * Paged-mode subclasses must override this; the default always throws.
     */
    open fun createPagedViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        throw IllegalStateException("not a paged adapter")

    open fun getItemType(item: Any?): Int = 0

    /**
     * List-mode subclasses must override this; the default always throws.
     */
    open fun createViewHolder(view: View): ClickableViewHolder = throw UnsupportedOperationException("no list-mode view holder")

    companion object {

        // DB is the list-mode tag and DT the paged-mode tag stored in type.
        private val DB = 0
        private val DT = 1
    }
}
