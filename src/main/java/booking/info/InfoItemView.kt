package booking.info

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout

/** A titled block of details with a divider, bound through ThreeViewBinding. */
class InfoItemView(context: Context) : ConstraintLayout(context, null, 0)
