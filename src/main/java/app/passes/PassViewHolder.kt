/*
 * Binds an IapPass row with the pass name, validity period, status text with an active or inactive
 * badge, and the pass image with the type icon as a fallback. It also shows a details button only
 * for passes expiring soon. Items that are not IapPass leave the row as it was.
 */
package app.passes

import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.campground2.BaseViewHolder
import app.passitems.IapPass
import app.pass5.PassItem
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.getImageFilter
import com.seltalor.r1smobile.utilities.loadFromPicasso
import java.lang.ref.WeakReference

class PassViewHolder(
    private val onItemClickListener: WeakReference<OnItemClickListener?>,
    view: View?,
) : BaseViewHolder(onItemClickListener, view) {

    private val nameView = findViewById<TextView>(R.id.namelabel)
    private val statusView = findViewById<TextView>(R.id.campgroundname)
    private val periodView = findViewById<TextView>(R.id.pricelabel)
    private val imageView = findViewById<ImageView>(R.id.image)
    private val detailsButton = findViewById<Button>(R.id.btn_details)

    override fun bind(item: Any) {
        (item as PassItem).let { passItem ->
            (passItem as? IapPass)?.let {
                val isExpired = it.isExpired
                val isPassExpiringSoon = it.isPassExpiringSoon
                detailsButton.apply {
                    // The click listener is set only for passes expiring soon. On a recycled row
                    // it may remain from an earlier bind, but the next line hides the button in
                    // that case.
                    if (isPassExpiringSoon) {
                        setOnClickListener {
                            onItemClickListener.get()?.onItemClick(bindingAdapterPosition)
                        }
                    }

                    isVisible = isPassExpiringSoon
                }

                // Rows for passes that do not show on the active list get the background that
                // updateBackground draws for true.
                updateBackground(!it.shouldShowOnActiveList)

                imageView.apply {
                    // Cleared first so that a recycled row which showed a grey pass does not keep
                    // the filter for an active one.
                    clearColorFilter()

                    // Grey out passes under review and expired passes.
                    if (it.isPassUnderReview || isExpired) {
                        // getImageFilter receives isExpired, so a pass that is under review but
                        // not expired gets the filter for false.
                        colorFilter =
                            ColorMatrixColorFilter(
                                getImageFilter(isExpired)
                            )
                    }
                }

                // Set the pass name.
                statusView.text = it.name

                // Set the pass valid dates.
                nameView.text = it.period

                imageView.loadFromPicasso(
                    url = it.imageUrl,
                    errorPlaceHolder = it.icon
                )

                val periodDrawable =
                    if (it.isActive) {
                        R.drawable.checkin_badge
                    } else {
                        R.drawable.ic_news_full
                    }

                // Set the pass status.
                periodView.apply {
                    text = it.status
                    // Places the badge at the start of the status text; the zeros leave the other
                    // three sides without a drawable.
                    setCompoundDrawablesWithIntrinsicBounds(
                        periodDrawable,
                        0,
                        0,
                        0
                    )
                }
            }
        }
    }
}
