/*
 * Lets the user pick a date range on a calendar picker and keeps the bottom buttons and the
 * highlighted days in step with what is picked. onCreate builds the range bounds from intent
 * extras, sets up the picker in range mode, restores any given start and end dates or else
 * normalises the selection, and then wires the listeners. The minDate and maxDate fields it sets
 * are read later by getUnavailableDates and resetSelection, so those methods give meaningful
 * results only after onCreate has set the bounds. The listener objects built at the end of
 * onCreate each receive this activity.
 */
package com.seltalor.r1smobile.activities.offline.payment

import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import app.binding.SelectDatesBinding
import app.payment.DateSelectionListener
import app.payment.SelectDatesClickListener
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.datepicker.CalendarPickerView
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.utilities.trackScreen
import com.seltalor.r1smobile.utilities.dates.orNow
import com.seltalor.r1smobile.utilities.dates.removeTime
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SelectDatesActivity : BaseActivity(1) {


    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Inflated lazily on first access, which in onCreate is the toolbar title write, before
     * setContentView attaches the root view.
     */
    val binding: SelectDatesBinding by lazy { SelectDatesBinding.inflate(layoutInflater) }

    /**
     * The binding property already compiles to a JVM getter named getBinding, so this function
     * needs another JVM name to avoid a signature clash.
     */
    @JvmName("selectDatesBinding")
    fun getBinding(): SelectDatesBinding = binding

    /**
     * Both bounds are replaced in onCreate; until then they hold the time the activity object was
     * created.
     */
    var minDate: Calendar = Calendar.getInstance()
    var maxDate: Calendar = Calendar.getInstance()
    var screenName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.titleText.text = getString(R.string.select_dates_titles)
        // Kept for onResume, which reports it on every resume; a missing extra gives an empty
        // name.
        screenName = intent?.getStringExtra("screenName") ?: ""
        setContentView(binding.root)
        binding.optionButtons.firstButton.visibility = View.GONE
        binding.optionButtons.secondButton.visibility = View.GONE
        binding.optionButtons.thirdButton.visibility = View.GONE
        binding.optionButtons.fourthButton.visibility = View.GONE
        minDate = Calendar.getInstance()

        (intent?.getSerializableExtra("now") as? Date)?.let {
            minDate.time = it
        }

        // Steps back one day, so with "now" on day D the range starts on day D-1.
        minDate.add(Calendar.DAY_OF_YEAR, -1)
        // Number of days after today's midnight that the range reaches; 15 when the extra is
        // absent or the intent is null.
        val maxDays = (intent?.getIntExtra("dates", 15) ?: 15)
        // The range starts at midnight of the day before "now"
        minDate.time = minDate.time.removeTime()
        // The range ends the given number of days after today's midnight
        maxDate = Calendar.getInstance()
        maxDate.time = maxDate.time.removeTime()
        maxDate.add(Calendar.DAY_OF_YEAR, maxDays)

        // Keeps the device language but fixes the country to US.
        val localeSelectDates = Locale(Locale.getDefault().language, "US")
        binding.calendar.init(minDate.time, maxDate.time, false, localeSelectDates)
            .inMode(CalendarPickerView.SelectionMode.RANGE)
            .withAvailabilityStyle(true)
            .withDeactivateDates(ArrayList<Int>())
            .withHighlightedDates(emptyList())
            .build()

        val startDate = (intent?.getSerializableExtra("startDate") as? Date)
        val endDate = (intent?.getSerializableExtra("endDate") as? Date)
        // With no preset dates, the selection is normalised through resetSelection instead of
        // being set directly.
        if (startDate == null && endDate == null) {
            resetSelection(false)
        } else {
            // A start or an end date may arrive alone; each given date is selected separately,
            // start first.
            if (startDate != null) {
                binding.calendar.selectDate(startDate)
            }
            if (endDate != null) {
                binding.calendar.selectDate(endDate)
            }
        }
        binding.calendar.setOnDateSelectedListener(DateSelectionListener(this))

        // All three buttons share one listener class, told apart by the integer passed with this
        // activity.
        binding.bottomButtons.clearButton.setOnClickListener(SelectDatesClickListener(this, 0))
        binding.bottomButtons.selectButton.setOnClickListener(SelectDatesClickListener(this, 1))
        binding.toolbar.closeButton.setOnClickListener(SelectDatesClickListener(this, 2))

    }

    override fun onResume() {
        super.onResume()
        trackScreen(screenName)
    }

    fun updateButtons() {
        // A null selection counts as zero.
        val selectedSize = binding.calendar.selectedDates?.size.orZero()
        // 0 picks gives the default label with both buttons off; 1 pick gives the singular label
        // with only Clear on; 2 or more give the plural label with both on, so Select needs two
        // picks.
        val next = when {
            selectedSize == 1 -> getString(R.string.action_select_dates_number)
            selectedSize >= 2 -> getString(R.string.action_select_dates_plural)
            else -> getString(R.string.action_select_dates)
        }
        binding.bottomButtons.selectButton.text = next
        binding.bottomButtons.clearButton.isEnabled = selectedSize > 0
        binding.bottomButtons.selectButton.isEnabled = selectedSize >= 2
    }

    /**
     * Lists one date per day from two days after minDate up to, but not including, maxDate. With
     * no "now" extra and 15 days, minDate is yesterday's midnight and maxDate is today's plus 15,
     * giving tomorrow through today plus 14, which is 14 dates.
     */
    fun getUnavailableDates(): ArrayList<Date> {
        val dates = ArrayList<Date>()
        val dateProgress = Calendar.getInstance()
        dateProgress.time = minDate.time
        dateProgress.add(Calendar.DAY_OF_YEAR, 2)
        while (dateProgress < maxDate) {
            dates.add(dateProgress.time)
            dateProgress.add(Calendar.DAY_OF_YEAR, 1)
        }

        return dates
    }

    /**
     * With reset true the selection starts empty. A single pick stays only if it is not after
     * minDate plus one day. Otherwise, as with an empty selection, nothing is selected and the
     * later days are highlighted. A null or multi-date selection is cut to its first and last
     * dates with time removed, each passed through orNow.
     */
    fun resetSelection(reset: Boolean) {
        var unavailable: MutableList<Date> = mutableListOf()
        var selected: List<Date>? = if (reset) mutableListOf() else binding.calendar.selectedDates
        if (selected != null && selected.size == 1) {
            val selectedDate = selected.firstOrNull()?.removeTime().orNow()
            val firstSelectableDay = Calendar.getInstance().apply {
                time = minDate.time
                add(Calendar.DAY_OF_YEAR, 1)
            }
            // A single date later than the first selectable day clears the selection
            if (selectedDate > firstSelectableDay.time) {
                selected = mutableListOf()
                unavailable = getUnavailableDates()
            }
        } else if (selected != null && selected.isEmpty()) {
            unavailable = getUnavailableDates()
        } else {
            val firstDate = selected?.firstOrNull()?.removeTime().orNow()
            val lastDate = selected?.lastOrNull()?.removeTime().orNow()
            selected = mutableListOf(firstDate, lastDate)
        }
        // Clearing first makes the highlight and reselection below start from a blank picker
        // instead of adding to earlier state.
        binding.calendar.clear()
        binding.calendar.highlightDates(unavailable, false)
        selected?.forEach { binding.calendar.selectDate(it) }
    }
}
