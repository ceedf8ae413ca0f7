/*
 * A constraint-layout row that inflates a three-view layout into itself, adds 4dp of vertical
 * padding and shows an icon beside a text whose links respond to taps.
 */
package booking.info

import android.content.Context
import android.text.method.LinkMovementMethod
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ThreeViewItemBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.getDp

class InfoRowView(context: Context) : ConstraintLayout(context, null, 0) {

    /**
     * Lazy, so the first access comes in init after inflate has added the child views that bind
     * looks up by id.
     */
    private val binding: ThreeViewItemBinding by lazy {
        ThreeViewItemBinding.bind(this)
    }

    init {
        inflate(context, R.layout.three_view_item, this)
        setPadding(0, 4.getDp(), 0, 4.getDp())
        // Link spans in tv2 react to taps only with this movement method set.
        binding.tv2.movementMethod = LinkMovementMethod.getInstance()

    }

    fun showIconAndText(id: Int, description: CharSequence) {
        binding.iv.setImageResource(id)
        binding.tv2.text = description
    }
}
