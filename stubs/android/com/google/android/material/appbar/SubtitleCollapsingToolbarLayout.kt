/*
 * Stand-in for SubtitleCollapsingToolbarLayout, a collapsing toolbar layout with a subtitle line
 * from a library that is not served: here the material CollapsingToolbarLayout itself, holding the subtitle.
 */
package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet

open class SubtitleCollapsingToolbarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CollapsingToolbarLayout(context, attrs, defStyleAttr) {
    var subtitle: CharSequence? = null
}
