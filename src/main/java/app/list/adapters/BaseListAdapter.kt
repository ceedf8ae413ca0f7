package app.list.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.L
import androidx.recyclerview.widget.m0_2
import java.lang.ref.WeakReference

/**
 * The mode is fixed by the constructor. DB owns an ArrayList and DT reads a CountedItemSource
 * through a weak reference. Methods cast items by mode, so addItems or getItemSafe in DT mode, or
 * getItem in DB mode, throws ClassCastException.
 */
abstract class BaseListAdapter : L {

    val type: Int
    val items: Any

    constructor() : super() {
        this.type = DB
        this.items = ArrayList<Any?>()
    }

    constructor(itemSource: WeakReference<CountedItemSource>) : super() {
        this.type = DT
        this.items = itemSource
    }

    /**
     * In DT mode a cleared reference yields a count of 0, not a failure.
     */
    final override fun b(): Int {
        return when (this.type) {
            DB -> (this.items as ArrayList<*>).size
            else -> ((this.items as WeakReference<*>).get() as CountedItemSource?)?.getCount() ?: 0
        }
    }

    final override fun h(holder: m0_2, position: Int) {
        when (this.type) {
            // Out-of-range positions give null, so bind must accept null.
            DB -> (holder as ClickableViewHolder).bind(getItemSafe(position))
            else -> {
                val gIt = getItem(position)
                // A null item from a cleared or missing source skips bind entirely.
                if (gIt != null) {
                    (holder as BaseViewHolder).bind(gIt)
                }
            }
        }
    }

    override fun m(holder: m0_2) {
        when (this.type) {
            DB -> (holder as ClickableViewHolder).a.clearAnimation()
            else -> return
        }
    }

    override fun d(position: Int): Int {
        return when (this.type) {
            DB -> {
                val list = this.items as ArrayList<*>
                // Out-of-range positions call getViewType(null), so subclasses must handle null.
                if (list.size > position && position >= 0) getViewType(list[position]) else getViewType(null)
            }
            else -> super.d(position)
        }
    }

    final override fun i(parent: ViewGroup, v: Int): m0_2 {
        return when (this.type) {
            DB -> {
                // The view type is inflated directly as a layout resource, so DB getViewType must
                // return layout ids.
                val itemLayoutView = LayoutInflater.from(parent.context).inflate(v, parent, false)
                createViewHolder(itemLayoutView)
            }
            else -> createPagedViewHolder(parent, v)
        }
    }

    /**
     * Items are appended after the old size. For example, with 3 existing and 2 new items, a.d
     * receives (3, 2).
     */
    open fun addItems(items: List<Any>) {
        val list = this.items as ArrayList<Any>
        val currentSize = list.size
        list.addAll(ArrayList<Any>(items))
        val newSize = items.size
        a.d(currentSize, newSize)
    }

    open fun getItem(position: Int): Any? {
        return ((this.items as WeakReference<*>).get() as CountedItemSource?)?.getItem(position)
    }

    open fun getItemSafe(position: Int): Any? {
        val list = this.items as ArrayList<*>
        if (list.size <= position || position < 0) {
            return null
        }
        return list[position]
    }

    abstract fun createPagedViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder

    abstract fun getViewType(item: Any?): Int

    abstract fun createViewHolder(view: View): ClickableViewHolder

    companion object {

        private val DB = 0
        private val DT = 1
    }
}
