/*
 * Lets a permit card and a permit search item both give their id as permitId.
 */
package app.navigation2

import app.lorrovio.landing.LorroVioCardUiModel
import app.permit2.LorroVioSearchItem

val LorroVioCardUiModel.permitId get() = id

val LorroVioSearchItem.permitId get() = id
