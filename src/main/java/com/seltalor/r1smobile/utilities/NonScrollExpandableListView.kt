/*
 * List that measures itself as tall as all its rows and stores that height in its layout params,
 * so every group and child shows without inner scrolling.
 */
package com.seltalor.r1smobile.utilities

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ExpandableListView

class NonScrollExpandableListView : ExpandableListView {
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle)

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Shifted right by two so the size fits below the mode bits MeasureSpec packs at the top.
        val heightMeasureSpecExpand = View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, heightMeasureSpecExpand)
        val layoutParams = getLayoutParams()
        layoutParams.height = getMeasuredHeight()
    }
}
