/*
 * Builds a vertical two-line section row in code: a bold title over a body with tappable links.
 * showIconAndText fills both lines and hides each empty one.
 */
package booking.info

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** A section row: its title above its body text; a missing one is hidden. */
class ItemBindingHolder(context: Context) : LinearLayout(context) {
    private val title = TextView(context).apply { setTypeface(typeface, android.graphics.Typeface.BOLD) }
    /**
     * LinkMovementMethod lets link spans in the body text respond to taps.
     */
    private val body = TextView(context).apply { movementMethod = LinkMovementMethod.getInstance() }

    init {
        orientation = VERTICAL
        addView(title)
        addView(body)
    }

    fun showIconAndText(body: CharSequence?, title: String?) {
        this.title.text = title
        // GONE, not INVISIBLE, so an empty title takes no space.
        this.title.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        this.body.text = body
        this.body.visibility = if (body.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
