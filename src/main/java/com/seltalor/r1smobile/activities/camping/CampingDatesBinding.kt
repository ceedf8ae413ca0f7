/*
 * Binds the camping dates layout by hand. inflate builds the view tree without a parent and looks
 * up each of the five views the dates screen uses, keeping the root for getRoot.
 */
package com.seltalor.r1smobile.activities.camping

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.datepicker.CalendarPickerView

/** The views of the camping dates screen: the range calendar, the long-stay box and the buttons. */
class CampingDatesBinding(
    private val rootView: View,
    val calendar: CalendarPickerView,
    val yearCheckBox: CheckBox,
    val clearButton: Button,
    val selectButton: Button,
    val closeButton: ImageButton,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): CampingDatesBinding {
            // With a null parent, the inflated root is returned unattached, and the activity adds
            // it through setContentView.
            val root = inflater.inflate(R.layout.camping_dates, null, false)
            // Each lookup is asserted non-null, so a layout missing any of these ids fails here
            // with a NullPointerException rather than later.
            return CampingDatesBinding(
                root,
                root.findViewById<CalendarPickerView>(R.id.calendar)!!,
                root.findViewById<CheckBox>(R.id.yearCheckBox)!!,
                root.findViewById<Button>(R.id.clear_button)!!,
                root.findViewById<Button>(R.id.selectButton)!!,
                root.findViewById<ImageButton>(R.id.closeButton)!!,
            )
        }
    }
}
