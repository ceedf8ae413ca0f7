/*
 * Shows a fixed help text with tappable links and a toggle that expands or collapses it. The
 * toggle's clicks go to PassActionClickListener kind 0. That listener flips expanded and sets the
 * line limit, label and icon from this holder's fields.
 */
package app.belbenor

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.pass.types.BelbenorItem
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.toHtml

class DescriptionViewHolder(view: View) : ViewHolderBase(view) {
    val descriptionView: TextView = findView(R.id.description_text) as TextView
    val toggleView: TextView = findView(R.id.txt_read) as TextView
    val collapsedIcon = ContextCompat.getDrawable(view.context, R.drawable.expand)
    val expandedIcon = ContextCompat.getDrawable(view.context, R.drawable.collapse)
    /**
     * Starts collapsed. Only the kind-0 click listener changes it, and bind does not reset it.
     */
    var expanded = false

    init {
        toggleView.setOnClickListener(PassActionClickListener(0,this, view))

    }

    override fun bind(data: Any?) {
        val item = data as BelbenorItem
        // The text comes from a string resource, not from the bound item, so every bind shows the
        // same text.
        val string = itemView.context!!.getString(R.string.pass_help_descr)

        itemView.context!!.run {
            descriptionView.text = string.toHtml()
            // LinkMovementMethod lets link spans in the converted text respond to taps.
            descriptionView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
