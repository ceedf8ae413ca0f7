/*
 * Binds activity_venue_dates: a LinearLayout holding a CalendarPickerView between a header include
 * and a footer include. Each include is bound by its own binding class from the include's root.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.datepicker.CalendarPickerView

/**
 * View binding of layout activity_venue_dates.
 */
class VenueDatesBinding(
    private val viewRoot: LinearLayout,
    @JvmField val calendarView: CalendarPickerView,
    @JvmField val include: DatesHeaderBinding,
    @JvmField val footer: DatesFooterBinding,
) : ViewBinding {
    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VenueDatesBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VenueDatesBinding {
            val root = inflater.inflate(R.layout.activity_venue_dates, parent, false)
            // The root is added only after inflation, so bind sees the layout root; a true flag
            // with a null parent throws.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The header include's id is include; bind looks it up by that id and passes it to
         * DatesHeaderBinding.bind.
         */
        @JvmStatic
        fun bind(view: View): VenueDatesBinding = VenueDatesBinding(
            view as LinearLayout,
            view.requireViewById(R.id.calendarView),
            DatesHeaderBinding.bind(view.requireViewById(R.id.include)),
            DatesFooterBinding.bind(view.requireViewById(R.id.footer)),
        )
    }
}
