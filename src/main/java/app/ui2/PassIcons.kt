package app.ui2

import app.pass.types.iconRes
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.BelbenorPassType

/** The picture of a pass type; a pass without a type shows the generic pass icon. */
object PassIcons {
    @JvmStatic
    fun iconFor(type: BelbenorPassType?): Int = type?.iconRes ?: R.drawable.ic_pass
}
