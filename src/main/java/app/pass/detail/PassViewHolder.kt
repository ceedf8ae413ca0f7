/*
 * Binds a PassItem to a list row by showing an icon chosen from the item's pass type and the
 * item's text as the title. Row clicks go to a listener held through a WeakReference, so the
 * holder does not keep that listener reachable.
 */
package app.pass.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.list.adapters.BaseViewHolder
import app.pass.model.PassItem
import app.pass.types.BelbenorPassTypeMap
import com.seltalor.r1smobile.R
import java.lang.ref.WeakReference

/**
 * PassViewHolder class
 * @param clickListener WeakReference<AnyClickListener>
 * @param itemView View
 */
class PassViewHolder(
    val clickListener: WeakReference<AnyClickListener>,
    itemView: View,
) : BaseViewHolder(itemView) {
    val icon: ImageView = findView(R.id.item_pass_icon) as ImageView
    val title: TextView = findView(R.id.item_pass_title) as TextView

    init {
        // get() returns null once the listener has been garbage collected, and the click is then
        // dropped.
        itemView.setOnClickListener { view ->
            clickListener.get()?.onClick(view)
        }
    }

    /**
     * A value that is not a PassItem makes the cast throw. A mapped value outside -1..10, such as
     * 0, reaches the else branch and throws; a mapped 10 shares the default icon with a missing
     * type.
     */
    override fun bind(value: Any) {
        val item = value as PassItem
        val type = item.type
        // Branch number for the pass type; a missing type uses the default icon
        val res: Int = when (if (type == null) -1 else BelbenorPassTypeMap.pass[type.ordinal]) {
            -1, 10 -> R.drawable.ic_passicon_bp
            1 -> R.drawable.ic_passicon_aap
            2 -> R.drawable.ic_passicon_fh
            3 -> R.drawable.ic_passicon_gg
            4 -> R.drawable.ic_passicon_sp
            5 -> R.drawable.ic_passicon_se
            6 -> R.drawable.ic_passicon_ed
            7 -> R.drawable.ic_passicon_vl
            8 -> R.drawable.ic_passicon_safr
            9 -> R.drawable.ic_passicon_cc
            else -> throw NoWhenBranchMatchedException()
        }
        icon.setImageResource(res)
        title.text = item.text
    }
}
