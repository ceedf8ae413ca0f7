/*
 * Builds the date selection screen binding from its root LinearLayout. The toolbar, option buttons
 * and bottom buttons includes become nested bindings, and the CalendarPickerView is taken
 * directly. The inflate overloads lead to bind, so every binding is made the same way.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.datepicker.CalendarPickerView

/** View binding of layout activity_select_dates. */
class SelectDatesBinding(
    private val viewRoot: LinearLayout,
    @JvmField val toolbar: SelectDatesToolbarBinding,
    @JvmField val optionButtons: OptionButtonsBinding,
    @JvmField val calendar: CalendarPickerView,
    @JvmField val bottomButtons: BottomButtonsBinding,
) : ViewBinding {
    /**
     * Alias of calendar for callers that use the other name; both refer to one view.
     */
    @JvmField val calendarView: CalendarPickerView = calendar

    override fun getRoot(): LinearLayout = viewRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SelectDatesBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectDatesBinding {
            val root = inflater.inflate(R.layout.activity_select_dates, parent, false)
            // Throws NullPointerException on a null parent when attachToParent is true.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): SelectDatesBinding = SelectDatesBinding(
            view as LinearLayout,
            SelectDatesToolbarBinding.bind(view.requireViewById(R.id.toolbar)),
            OptionButtonsBinding.bind(view.requireViewById(R.id.optionButtons)),
            view.requireViewById(R.id.calendar),
            BottomButtonsBinding.bind(view.requireViewById(R.id.bottomButtons)),
        )
    }
}
