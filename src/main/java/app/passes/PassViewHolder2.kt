/*
 * Binds one pass into a list row. Only FacilityPass items fill the views; any other PassItem
 * leaves the row as it is. The listener is held through a WeakReference and looked up on each
 * renew click, so holding it does not keep the listener alive.
 */
package app.passes

import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.seltalor.r1smobile.R
import android.widget.TextView
import app.campground2.BaseViewHolder
import app.pass5.FacilityPass
import app.pass5.PassItem
import app.resources.ColorResources
import com.seltalor.r1smobile.utilities.*
import java.lang.ref.WeakReference

class PassViewHolder2(val listenerRef: WeakReference<Any>, itemView: View): BaseViewHolder(listenerRef, itemView) {
    private val image = findView<ImageView>(R.id.imageBackground)
    private val title = findView<TextView>(R.id.passListItemTitle)
    private val statusLabel = findView<TextView>(R.id.passListItemStatus)
    private val subtitle = findView<TextView>(R.id.passListItemSubtitle)
    private val detail = findView<TextView>(R.id.passListItemPhone)
    private val actionButton = findView<Button>(R.id.passListItemButton)

    override fun bind(item: Any) {
        // This cast throws ClassCastException for any item that is not a PassItem.
        item as PassItem

        if (item is FacilityPass) {
            // An active pass hides the renew button and uses the normal text colour. An inactive
            // pass shows the button, wires it to onRenewClick and colours the detail text with the
            // error colour.
            if (item.isActive) {
                actionButton.visibility = View.GONE
                detail.setTextColor(ColorResources.getColor(itemView.context, R.color.text))
            } else {
                actionButton.visibility = View.VISIBLE
                // The click does nothing if the referent has been collected or is not a
                // PassListener.
                actionButton.setOnClickListener { (listenerRef. get() as? PassListener)?.onRenewClick(item) }
                detail.setTextColor(ColorResources.getColor(itemView.context, R.color.error200))
            }

            // updateBackground receives true for inactive passes.
            updateBackground(!item.isActive)

            statusLabel.apply {
                if (item.isActivityPass) {
                    setText(R.string.activity_pass)
                } else {
                    setText(R.string.facility_pass)
                }
            }

            title.text = item.name.titleCased()
            subtitle.text = item.facilityName.titleCased()
            detail.text = item.description

            image.setPadding(0, 0, 0, 0)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            // When loadFromPicasso returns false, the image is fetched by asset id instead, using
            // an empty id when assetId is null.
            if (!image.loadFromPicasso(item.image)) {
                image.fetchShowPrimaryEntityImage(item.assetId ?: "", "asset", shouldResizeImage = true)
            }

        }

    }
}
