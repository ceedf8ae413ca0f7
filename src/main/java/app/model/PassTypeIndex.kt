package app.model

import app.pass.types.BelbenorPassTypeMap
import com.seltalor.r1smobile.model.BelbenorPassType

/** The case label of a pass type in the pass screens' type switches: -1 for none, 1 to 10 by type. */
fun BelbenorPassType?.switchIndex(): Int = if (this == null) -1 else BelbenorPassTypeMap.pass[ordinal]
