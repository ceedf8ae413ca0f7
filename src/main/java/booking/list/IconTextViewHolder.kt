/*
 * Holds the icon and label views of one text row, looked up once when the holder is built;
 * requireViewById throws if either id is missing.
 */
package booking.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltalor.r1smobile.R

class IconTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val iconView: ImageView = view.requireViewById(R.id.icon)
    val labelView: TextView = view.requireViewById(R.id.label)
}
