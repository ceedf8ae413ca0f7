/*
 * Binds one list row on the pass screens, picking what to show from the viewType given at
 * construction. Type 0 fills in a pass type's name, usage, duration and price. Type 1 renders a
 * cart line as HTML with optional vertical margins. Type 2 rebuilds an option token inside a
 * linear layout. Any other type draws a map list item with an icon, an arrow and theme-dependent
 * colours. Each branch casts the item with as?, so an item of the wrong class leaves the row as it
 * was. Views are looked up afresh on every bind rather than cached.
 */
package app.pass

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.list.adapters.ClickableViewHolder
import app.maplist.MapListItem
import app.maplist.hideArrow
import app.maplist.iconRes
import app.maplist.label
import androidx.core.text.HtmlCompat
import booking.list.CartLineRow
import booking.list.OptionItem
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.model.ActivityPassType
import app.theme.AppTheme
import app.resources.ColorResources
import app.resources.ContextDrawables
import com.seltalor.r1smobile.utilities.LogHelper

/**
 * viewType is fixed for the holder's life, so the adapter must inflate a layout holding the IDs
 * that the matching bind branch looks up.
 */
class PassItemHolder(val viewType: Int, val view: View) : ClickableViewHolder(view) {
    override fun onClick(v: View?) {
        when (viewType) {
            0 -> {
            }
            2 -> {
            }
            else -> {}
        }
    }

    private fun setupTitle(view: View?){
    }

    private fun setupPrice(view: View?){
    }

    private fun setupDuration(view: View?){
    }

    private fun setupUsage(view: View?){
    }

    override fun bind(item: Any?) {
        when (viewType) {
            0 -> {
                (item as? ActivityPassType)?.also { passType ->
                    val title = view.findViewById<TextView>(R.id.pass_type_name)
                    val usedFor = view.findViewById<TextView>(R.id.pass_type_usedFor)
                    val duration = view.findViewById<TextView>(R.id.pass_type_duration)
                    val price = view.findViewById<TextView>(R.id.pass_type_price)

                    title?.text = passType.name
                    usedFor?.text = passType.usedFor

                    duration?.text = passType.durationLabel

                    price?.text = passType.price

                    // The usage line is hidden for null or empty text and made visible otherwise,
                    // so a recycled row never keeps a blank gap or a stale hidden state.
                    if(passType.usedFor.isNullOrEmpty()){
                        usedFor?.visibility = View.GONE
                    } else {
                        usedFor?.visibility = View.VISIBLE
                    }
                }
            }
            1 -> {
                (item as? CartLineRow)?.also { cartLineRow ->
                    val gravity = cartLineRow.gravity

                    val positive = view.findViewById<TextView>(R.id.row)
                    // A null text renders as an empty row; flag 0 is the legacy HTML mode, so tags
                    // in the text become styled spans.
                    positive?.text = HtmlCompat.fromHtml(cartLineRow.text ?: "", 0)
                    positive?.gravity = gravity

                    // Apply margins
                    cartLineRow.marginResId?.also { marginResId ->
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // The pixel size from the resource is set as pixels, so a 16dp margin at
                        // density 2.0 gives the row 32 px.
                        val margin = view.context?.resources?.getDimensionPixelSize(
                            marginResId
                        )?.toFloat()

                        // When no pixel size comes back, the margins stay at zero, but the row
                        // still gets fresh params carrying the gravity.
                        if (margin != null) {
                            layoutParams.topMargin = margin.toInt()
                            // Bottom copies top, so the row is spaced evenly above and below.
                            layoutParams.bottomMargin = layoutParams.topMargin
                        }

                        layoutParams.gravity = gravity

                        positive?.layoutParams = layoutParams
                    }
                }
            }
            2 -> {
                (item as? OptionItem)?.also { optionItem ->
                    val layout = view.findViewById<LinearLayout>(R.id.interest_layout)!!
                    // Clearing first matters for recycled rows: without it, each bind would add
                    // another token beside the ones left from earlier items.
                    layout.removeAllViews()

                    // rank is passed as both the default style attribute and the default style
                    // resource, so it decides how the token is styled.
                    val token = TextView(
                        view.context,
                        null,
                        optionItem.rank,
                        optionItem.rank
                    ).also { token ->
                        token.text = optionItem.value

                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            1f
                        )

                        layout.addView(token, params)
                        token.layoutParams = params
                    }
                    layout.invalidate()
                }
            }
            else -> {
                (item as? MapListItem)?.also { mapListItem ->
                    val title = view.findViewById<TextView>(R.id.listItemTitle)
                    val icon = view.findViewById<ImageView>(R.id.listItemIcon)
                    val arrow = view.findViewById<ImageView>(R.id.listItemArrow)!!
                    // The label is shown as HTML, and the link colour set below applies to any
                    // links it contains.
                    title?.text = HtmlCompat.fromHtml(mapListItem.label.toString(), 0)

                    val currentText = title?.text

                    // A title ending in " min" gets a spoken description with the unit written
                    // out; any other title reuses its visible text as the description.
                    if (title != null && currentText != null && currentText.endsWith(
                            " min", false
                        )
                    ) {

                        title.contentDescription = (
                            title.text.toString().replace(" min", "minutes")
                        )

                    } else {
                        title?.contentDescription = title?.text
                    }

                    title?.setLinkTextColor(
                        ColorResources.getColor(view.context, R.color.r1s_orange)
                    )

                    // A failed drawable lookup is only logged, so the icon keeps whatever drawable
                    // the recycled view already had.
                    try {
                        icon?.setImageDrawable(
                            ContextDrawables.getDrawable(
                                view.context,
                                mapListItem.iconRes
                            )
                        )
                    } catch (e: Exception) {
                        LogHelper.print("Icon not found", e)
                    }

                    // Dark colours apply only when the dark mode flag is on and the theme mode is
                    // night; otherwise fixed light colours are used.
                    var titleColor = if(configuration.DARK_MODE_ENABLED && AppTheme.mode == AppCompatDelegate.MODE_NIGHT_YES) ColorResources.getColor(view.context, R.color.highlighted_text) else Color.BLACK
                    val iconColor: Int

                    // A row without an arrow keeps the strong title colour and gets an accent
                    // icon; a row with the arrow gets muted title and icon colours instead.
                    if (mapListItem.hideArrow) {
                        arrow.visibility = View.GONE
                        iconColor = if(configuration.DARK_MODE_ENABLED && AppTheme.mode == AppCompatDelegate.MODE_NIGHT_YES) ColorResources.getColor(view.context, R.color.requested_cart_text) else { ColorResources.getColor(view.context, R.color.r1s_accent) }
                    } else {
                        titleColor = if(configuration.DARK_MODE_ENABLED && AppTheme.mode == AppCompatDelegate.MODE_NIGHT_YES) { ColorResources.getColor(view.context, R.color.list_item_muted_dark) } else { Color.GRAY }
                        arrow.visibility = View.VISIBLE
                        // The trailing space is added to the description set above, and only for
                        // rows that show the arrow.
                        title?.contentDescription = title?.contentDescription.toString() + " "
                        iconColor = if(configuration.DARK_MODE_ENABLED && AppTheme.mode == AppCompatDelegate.MODE_NIGHT_YES) { ColorResources.getColor(view.context, R.color.list_item_muted_dark) } else { ColorResources.getColor(view.context, R.color.list_item_icon_tint) }
                    }


                    icon?.setColorFilter(iconColor)
                    title?.setTextColor(titleColor)


                }
            }
        }
    }
}
