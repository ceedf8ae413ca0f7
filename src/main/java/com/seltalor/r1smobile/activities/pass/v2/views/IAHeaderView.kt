package com.seltalor.r1smobile.activities.pass.v2.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** The header of the interagency pass landing page. */
class IAHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    companion object {
        const val ZERO = 0
    }
}
