package com.seltalor.r1smobile.activities.camping

import android.widget.Button
import android.widget.TextView
import app.binding.MultiLayoutBinding

/** The date screens' header row (clear, confirm) and footer row (continue, title) by the names they use. */
val MultiLayoutBinding.clearButton: Button get() = firstView as Button

val MultiLayoutBinding.confirmButton: Button get() = secondView as Button

val MultiLayoutBinding.continueButton: Button get() = firstView as Button

val MultiLayoutBinding.footerTitle: TextView get() = secondView as TextView
