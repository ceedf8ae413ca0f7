/*
 * Feeds an expandable list from a list of ExpandableItem. Each item is one group: its header shows
 * the title and a plus or minus icon, and its single child row shows the same item's content. That
 * row shows nested RecyclerViews for adapter items or HTML text otherwise. It adds a Mapbox marker
 * map when both coordinates are non-zero, and an optional custom view. Rows are recycled, so each
 * branch sets visibility both ways.
 */
package app.maplist

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltalor.r1smobile.R

class ExpandableItemAdapter(
    val fragment: FragmentActivity,
    val items: List<app.maplist.ExpandableItem>
) : BaseExpandableListAdapter() {

    /**
     * Every child of a group maps to the group's own item, since each group has one child.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any = items[groupPosition]

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        passedView: View?,
        parent: ViewGroup?
    ): View {
        var view = passedView
        if (view == null) {
            val layoutInflater =
                fragment.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            view = layoutInflater?.inflate(R.layout.expandable_location_listitem, null)
        }
        val textView = view?.findViewById<TextView>(R.id.pass_description_txt)

        val recyclerView = view?.findViewById<RecyclerView>(R.id.primaryListView)
        val recyclerView2 = view?.findViewById<RecyclerView>(R.id.secondaryListView)
        val thinLine = view?.findViewById<View>(R.id.thinLine)

        // DESCRIPTION or MAPVIEW or CUSTOM VIEW
        val item = items.getOrNull(groupPosition)
        // An item with a primary adapter shows rows instead of text. The same null check is made
        // again below for the text branch, so only one of the two branches runs.
        var listAdapter = item?.primaryAdapter
        if (listAdapter != null) {
            textView?.visibility = View.GONE
            recyclerView?.visibility =  View.VISIBLE
            val lmanager = item?.layoutManager
            // A fresh layout manager is built from the item's one on each bind, because a
            // LayoutManager can be attached to only one RecyclerView. For a grid, the span count
            // and span size lookup are copied over.
            if(lmanager != null && lmanager is GridLayoutManager){
                val glManager = (lmanager as GridLayoutManager)
                val g2 = GridLayoutManager(fragment, glManager.spanCount)
                g2.spanSizeLookup = glManager.spanSizeLookup
                recyclerView?.setLayoutManager(g2)
            } else if (lmanager is LinearLayoutManager) {
                recyclerView?.setLayoutManager(
                    LinearLayoutManager(fragment, lmanager.orientation, lmanager.reverseLayout)
                )
            }
            // Other items get a vertical linear list.
            else recyclerView?.setLayoutManager(LinearLayoutManager(fragment))

            recyclerView?.setAdapter(listAdapter)
            // These are hidden first, so a recycled row whose previous item had a secondary list
            // does not keep showing it.
            thinLine?.visibility = View.GONE
            recyclerView2?.visibility = View.GONE
            listAdapter = item?.secondaryAdapter
            if(listAdapter != null){
                thinLine?.visibility = View.VISIBLE
                recyclerView2?.visibility = View.VISIBLE
                recyclerView2?.setAdapter(listAdapter)
            }
        }
        if(item?.primaryAdapter == null) {
            textView?.visibility = View.VISIBLE
            recyclerView?.visibility =  View.GONE
            thinLine?.visibility = View.GONE
            recyclerView2?.visibility = View.GONE
            // The text is parsed as HTML with flags 0. A null text becomes the string "null" here,
            // which the null check below then hides.
            textView?.setText(
                HtmlCompat.fromHtml(
                    item?.text.toString(), 0
                )
            )
            textView?.movementMethod = LinkMovementMethod.getInstance()
        }



        // When linkify is set and the text is non-empty, the text is set again from its HTML with
        // link clicks enabled. For adapter rows the view stays hidden, because only the no-adapter
        // branch makes it visible.
        if (item != null
            && item?.linkify == true
            && item.text != null
            && item.text?.isNotEmpty() == true) {
            textView?.text = HtmlCompat.fromHtml(item.text?.toString() ?: "", 0)
            textView?.movementMethod = LinkMovementMethod.getInstance()
        } else {
            // Otherwise the TextView is asked to detect web, email, phone and map links by itself.
            textView?.autoLinkMask = (Linkify.ALL)
        }
        if (item?.text == null) {
            textView?.visibility = View.GONE
        }


        val mapView = view?.findViewById<com.mapbox.maps.MapView>(R.id.map_pass_list)
        val mapButton = view?.findViewById<android.widget.Button>(R.id.map_link_button)
        // A zero in either coordinate hides the map and its button. For example, latitude 48.2
        // with longitude 0.0 shows no map.
        if (item?.latitude == 0.0 || item?.longitude == 0.0) {
            mapView?.visibility = View.GONE
            mapButton?.visibility = View.GONE
        } else {
            mapView?.visibility = View.VISIBLE
            mapButton?.visibility = View.VISIBLE
            // Add a marker to the map
            val point = com.mapbox.geojson.Point.fromLngLat(item?.longitude ?: 0.0, item?.latitude ?: 0.0)
            mapView?.mapboxMap?.let { map ->
                val style = fragment.getString(R.string.MAPBOX_STREETS)
                // The style loads asynchronously. The listener then eases the camera to the point
                // at zoom 12 over 1000 ms, and replaces any earlier marker with one that uses the
                // item's icon.
                map.loadStyle(style, MapStyleLoadedListener(point, map, mapView, this, item))
            }
            mapButton?.setOnClickListener(
                app.belbenor.PassActionClickListener(
                    2,
                    this,
                    item
                )
            )
        }

        val customView = view?.findViewById<LinearLayout>(R.id.customview)
        if (item?.customView != null) {
            customView?.removeAllViews()
            // A View can have only one parent, so the custom view is detached from its earlier
            // parent by clearing all of that parent's children. The cast skips parents that are
            // not LinearLayouts.
            val parent = item.customView?.getParent() as? LinearLayout
            parent?.removeAllViews()
            customView?.addView(item.customView)
            customView?.visibility = View.VISIBLE
        } else {
            customView?.visibility = View.GONE
        }

        return view as View
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    override fun getGroup(groupPosition: Int): Any {
        return items[groupPosition]
    }

    override fun getGroupCount(): Int = items.size

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getGroupView(groupPosition: Int,
                              isExpanded: Boolean,
                              passedView: View?,
                              parent: ViewGroup?): View {

        var view = passedView

        if (view == null) {
            val layoutInflater = fragment.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
             view = layoutInflater?.inflate(R.layout.expandable_listitem, null)
        }
        val parkNameTxt = view?.findViewById<TextView>(R.id.park_name_txt)
        val countTxt = view?.findViewById<TextView>(R.id.count_txt)
        val viewStatusHot = view?.findViewById<View>(R.id.view_status_hot)
        val statusIndicatorImg = view?.findViewById<ImageView>(R.id.status_indicator_img)

        val item = items.getOrNull(groupPosition)

        parkNameTxt?.visibility = View.VISIBLE
        viewStatusHot?.visibility = View.VISIBLE
        statusIndicatorImg?.visibility = View.VISIBLE
        countTxt?.visibility = View.GONE

        parkNameTxt?.text = item?.title
        // The icon is set on every bind, so a recycled header shows minus when expanded and plus
        // when collapsed.
        if (isExpanded){
            view?.findViewById<ImageView>(R.id.status_indicator_img)?.setImageResource(R.drawable.ic_minus)
        }
        else {
            view?.findViewById<ImageView>(R.id.status_indicator_img)?.setImageResource(R.drawable.ic_plus)
        }

        return view as View
    }

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        // only children of groups after the second one can be selected
        return groupPosition > 1
    }

    override fun isEmpty(): Boolean = items.isEmpty()

}
