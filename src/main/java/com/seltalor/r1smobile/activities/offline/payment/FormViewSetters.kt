/*
 * Lets form code set text or a spinner adapter on a plain View. Each cast throws
 * ClassCastException if the view is of another type.
 */
package com.seltalor.r1smobile.activities.offline.payment

import android.view.View
import android.widget.Spinner
import android.widget.SpinnerAdapter
import android.widget.TextView

internal fun View.setText(text: CharSequence?) { (this as TextView).text = text }
internal fun View.setAdapter(adapter: SpinnerAdapter) { (this as Spinner).adapter = adapter }
