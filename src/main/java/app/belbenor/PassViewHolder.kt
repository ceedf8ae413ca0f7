/*
 * Binds a pass row: an image with a per-type placeholder, title, price, and a description with
 * tappable links. It also sets an action button whose label and enabled state come from the item's
 * status option. Both buttons report clicks through PassButtonClickListener, which reads the
 * holder's current item and calls the weakly held PassActionListener.
 */
package app.belbenor

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.pass.types.AddToCartOption
import app.pass.types.BelbenorItem
import app.pass.types.BelbenorPassItem
import app.pass.types.PurchaseOnBrowserOption
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.BelbenorPassType
import com.seltalor.r1smobile.utilities.loadFromPicasso
import java.lang.ref.WeakReference

/**
 * The WeakReference keeps the holder from holding the listener alive. Clicks after the listener is
 * collected do nothing.
 */
class PassViewHolder(val onItemClickListener: WeakReference<PassActionListener>, view: View) : ViewHolderBase(view) {
    val iconView: ImageView = findView(R.id.pass_item_icon) as ImageView
    val titleView: TextView = findView(R.id.pass_item_title) as TextView
    val subtitleView: TextView = findView(R.id.pass_item_subtitle) as TextView
    val detailView: TextView = findView(R.id.pass_item_details) as TextView
    val actionButton: Button = findView(R.id.pass_action_button) as Button

    init {
        // The secondary button is not kept as a field, because it only needs its click listener.
        val secondaryActionButton = findView(R.id.pass_secondary_action_button) as Button
        actionButton.setOnClickListener(PassButtonClickListener(this, 0))
        secondaryActionButton.setOnClickListener(PassButtonClickListener(this, 1))

    }

    override fun bind(data: Any?) {
        val item = data as BelbenorItem
        // Other BelbenorItem kinds leave every view untouched, so a recycled holder keeps what
        // it showed before.
        if (item is BelbenorPassItem) {
            val actionOption = item.statusButton
            // Only AddToCartOption and PurchaseOnBrowserOption enable the button. Any other
            // option, or none, disables it, but its title is still shown.
            actionButton.isEnabled =
                actionOption == AddToCartOption || actionOption is PurchaseOnBrowserOption

            val imgUrl = item.imageUrl
            // Example: GOLDEN_ACCESS maps to no_image_golden_access. A type not listed here, or a
            // null type, falls back to no_image.
            @DrawableRes val thumbnail = when (item?.type) {
                BelbenorPassType.GOLDEN_AGE -> R.drawable.no_image_senior_pass
                BelbenorPassType.GOLDEN_ACCESS -> R.drawable.no_image_golden_access
                BelbenorPassType.ACCESS_ANNUAL -> R.drawable.no_image_access
                BelbenorPassType.ACCESS_4TH_OF_JULY -> R.drawable.no_image_access_july4
                BelbenorPassType.ACCESS_LIFETIME -> R.drawable.no_image_access_lifetime
                BelbenorPassType.ACCESS_VOLUNTEER -> R.drawable.no_image_access_volunteer
                BelbenorPassType.SENIOR_DISCOUNT_ANNUAL -> R.drawable.no_image_senior_fee_use_pass
                BelbenorPassType.BELBENOR_FEE -> R.drawable.no_image_hashproc_new_rec_pass
                BelbenorPassType.NEW_MILLENNIUM -> R.drawable.no_image_new_millennium
                else -> R.drawable.no_image
            }

            // The type's drawable is passed as placeholderResId alongside imgUrl.
            iconView.loadFromPicasso(imgUrl, placeholderResId = thumbnail)

            titleView.text = item?.title
            subtitleView.text = item?.price
            detailView.text = item?.description
            detailView.movementMethod = LinkMovementMethod.getInstance()
            actionButton.text = actionOption?.title
        }
    }
}
