/*
 * Describes one group of an expandable list as a title plus one kind of content, picked by the
 * constructor. The content can be text with optional coordinates, icon and linkify flag, or the
 * rows of an adapter with an optional grid layout. It can also be text together with rows, or a
 * custom view. Fields that a constructor leaves unset keep their defaults, and
 * ExpandableItemAdapter reads those defaults as content that is absent.
 */
package app.maplist

import android.text.SpannableString
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.adapters.BaseListAdapter
import app.pass.PassLambdas
import com.seltalor.r1smobile.R

class ExpandableItem{
    var title: String = ""
    val flags: Function1<*, *> = PassLambdas(12)
    var text: SpannableString? = null
    var linkify: Boolean = false
    /**
     * A value of 0.0 in either coordinate hides the map, so items built by the adapter,
     * text-with-rows and view constructors have no map.
     */
    var latitude: Double? = 0.0
    var longitude: Double? = 0.0
    var iconRes: Int? = null
    var primaryAdapter: BaseListAdapter? = null
    var secondaryAdapter: BaseListAdapter? = null
    /**
     * The adapter uses this only as a template: it copies the span count and span size lookup, or
     * the orientation and reverse layout.
     */
    var layoutManager: RecyclerView.LayoutManager? = null
    var customView:View? = null


    constructor(title: String,
                body: String,
                latitude: Double = 0.0,
                longitude: Double = 0.0,
                iconResId: Int = R.drawable.ic_location_pin,
                linkify: Boolean = false){
        this.title = title
        // The body is wrapped as it is; the adapter later renders its string as HTML.
        this.text = SpannableString(body)
        this.latitude = latitude
        this.longitude = longitude
        this.iconRes = iconResId
        this.linkify = linkify
    }

    constructor(
        title: String,
        text: SpannableString,
        latitude: Double = 0.0,
        longitude: Double = 0.0,
        iconResId: Int = R.drawable.ic_location_pin,
        linkify: Boolean = false){
        this.title = title
        this.text = text
        this.latitude = latitude
        this.longitude = longitude
        this.iconRes = iconResId
        this.linkify = linkify
    }

    constructor(title: String,
                adapter:BaseListAdapter,
                layoutManager: GridLayoutManager? = null){
        this.title = title
        this.primaryAdapter = adapter
        this.secondaryAdapter = null
        this.layoutManager = layoutManager
    }

    /** A section of rows: its title, an optional text and the adapter of its rows. */
    constructor(title: String, text: SpannableString?, adapter: BaseListAdapter) {
        this.title = title
        this.text = text
        this.primaryAdapter = adapter
    }

    constructor(customView:View,
                title: String){
        this.title = title
        this.customView = customView
    }
}
