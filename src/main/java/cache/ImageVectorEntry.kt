/*
 * Holds an ImageVector together with an integer of configuration flags.
 */
package cache

import androidx.compose.ui.graphics.vector.ImageVector

internal data class ImageVectorEntry(
    val imageVector: ImageVector,
    val configFlags: Int,
)
