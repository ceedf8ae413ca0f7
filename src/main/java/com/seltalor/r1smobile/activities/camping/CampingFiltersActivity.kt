/*
 * Shows the camping filter screen. It builds one checkbox row per filter from the fixed filter
 * groups, adds numeric group-size and vehicle inputs, and after every change asks the search API
 * how many results the chosen filters would give. onCreate fills filterChecked, filterTexts and
 * filterViews while inflating the rows, and refreshSearch later reads those maps to collect the
 * active filters. Each row's checkbox listener, the number inputs and the reset button all end in
 * refreshSearch. That method launches a count request stamped with searchGeneration, so only the
 * newest reply reaches updateResultsButton.
 */
package com.seltalor.r1smobile.activities.camping

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import binding.CampingFiltersBinding
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.showLongToast
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.model.SearchFilters
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.utilities.FiltersConstants
import com.seltalor.r1smobile.utilities.orZero
import com.seltalor.r1smobile.utilities.trackScreen
import com.seltalor.r1smobile.utilities.dates.formatAvailAPIDateStrUTC
import com.seltalor.r1smobile.utilities.dates.parseDateStringUTC
import kotlinx.coroutines.launch
import theme.AppTheme
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class CampingFiltersActivity : BaseActivity(1) {

    private val binding by lazy { CampingFiltersBinding.inflate(layoutInflater) }
    /**
     * Counts use UNSET_CODE (0) to mean no value, and any value of 0 or below leaves the matching
     * number filter out of the search.
     */
    private var groupSize = UNSET_CODE
    private var vehicleCount = UNSET_CODE

    private var campgroundId = ""

    private var groupSizeFilter = SearchFilter()
    private var vehicleFilter = SearchFilter()
    private val searchFilters = SearchFilters()
    /**
     * The three maps are keyed by the same filter objects and filled in one pass in onCreate.
     * filterChecked keeps that insertion order, so refreshSearch adds checked filters in display
     * order.
     */
    private val filterViews = LinkedHashMap<SearchFilter, View>()
    @JvmField
    val filterChecked = LinkedHashMap<SearchFilter, Boolean>()
    private val filterTexts = LinkedHashMap<SearchFilter, String>()
    private var dateStrings: List<String> = listOf()
    private var screenName = ""
    /**
     * Incremented by each refreshSearch call; a count reply is shown only if no newer call has
     * started since it was sent.
     */
    private var searchGeneration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)

        val cgdId = intent.getStringExtra("campgroundId")
        campgroundId = cgdId ?: ""
        screenName = intent.getStringExtra("campgroundScreenName") ?: ""

        // wire up the UI
        binding.toolbar.setNavigationIcon(R.drawable.close_icon)
        binding.toolbar.setNavigationContentDescription(R.string.close)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.resultsButton.setOnClickListener {
            finish()
        }
        // Typing parses the field, and a blank or non-numeric entry gives null from toIntOrNull
        // before orZero is applied. Passing false keeps updateNumberInputs from writing the text
        // back into the field it came from.
        binding.groupSizeInput.addTextChangedListener(afterTextChanged = {
            groupSize = it?.toString()?.toIntOrNull().orZero()
            updateNumberInputs(false)
        })
        binding.vehicleInput.addTextChangedListener(afterTextChanged = {
            vehicleCount = it?.toString()?.toIntOrNull().orZero()
            updateNumberInputs(false)
        })
        binding.groupSizeClear.setOnClickListener {
            groupSize = UNSET_CODE
            updateNumberInputs(true)
        }
        // From the unset value 0, one tap gives 1. Passing true rewrites the field, which also
        // fires the text listener above, so a second refresh follows.
        binding.groupSizeButton.setOnClickListener {
            groupSize++
            updateNumberInputs(true)
        }
        binding.clearVehicleCount.setOnClickListener {
            vehicleCount = UNSET_CODE
            updateNumberInputs(true)
        }
        binding.vehicleButton.setOnClickListener {
            vehicleCount++
            updateNumberInputs(true)
        }
        binding.searchButton.setOnClickListener {
            refreshSearch()
        }
        // Saved filters are cleared and a count is refreshed first. Unchecking each row afterwards
        // fires its checkbox listener, which clears filterChecked and starts further refreshes,
        // and the last of these wins.
        binding.resetButton.setOnClickListener {
            searchAPI.clearSavedCampingSearchFilters()
            refreshSearch()
            for (filter in searchFilters.filters) {
                filterViews[filter]?.findViewById<CheckBox>(R.id.filter_checkbox)?.isChecked = false
            }
        }
        binding.filtersInfoButton.setOnClickListener {
            showLongToast(getString(R.string.filters_info))
        }

        // add the filters to the view
        val filterGroups = listOf(
            FiltersConstants.CAMPING_FILTERS_GROUP,
            FiltersConstants.ELECTRICITY_FILTERS_GROUP,
            FiltersConstants.AMENITIES_FILTERS_GROUP,
            FiltersConstants.ELECTRICAL_FILTERS_GROUP,
            FiltersConstants.CHARACTERISTICS_FILTER_GROUP,
            FiltersConstants.ACCESS_TYPE_GROUP,
            FiltersConstants.USE_TYPE_GROUP
        )
        val allFilters = ArrayList<SearchFilter>()
        // Each group maps to its own container. A group with no matching container is skipped
        // entirely, so its filters never reach allFilters or the maps.
        for (group in filterGroups) {
            var container: ViewGroup? = null
            if (group == FiltersConstants.USE_TYPE_GROUP) {
                container = binding.useTypeGroup
            } else if (group == FiltersConstants.CAMPING_FILTERS_GROUP) {
                container = binding.campingGroup
            } else if (group == FiltersConstants.ELECTRICITY_FILTERS_GROUP) {
                container = binding.electricityGroup
            } else if (group == FiltersConstants.AMENITIES_FILTERS_GROUP) {
                container = binding.amenitiesGroup
            } else if (group == FiltersConstants.ELECTRICAL_FILTERS_GROUP) {
                container = binding.electricalGroup
            } else if (group == FiltersConstants.CHARACTERISTICS_FILTER_GROUP) {
                container = binding.characteristicsGroup
            } else if (group == FiltersConstants.ACCESS_TYPE_GROUP) {
                container = binding.accessTypeGroup
            }

            container?.let {
                var i = 0
                for (filter in group.filters) {
                    allFilters.add(filter)

                    val view = layoutInflater.inflate(R.layout.camping_filter_item, null)
                    it.addView(view)

                    // A row starts checked and bold when its filter is among the saved camping
                    // filters held by the search API.
                    val active = searchAPI.savedCampingSearchFilters.contains(filter)

                    val text = view.requireViewById<TextView>(R.id.filter_text)
                    text.text = filter.text
                    if (active) {
                        text.typeface = Typeface.DEFAULT_BOLD
                    }

                    val check = view.requireViewById<CheckBox>(R.id.filter_checkbox)
                    check.setChecked(active)
                    filterChecked[filter] = active
                    filterTexts[filter] = filter.text.orEmpty()
                    filterViews[filter] = view

                    // Tapping the row toggles by the label's bold state rather than by the
                    // checkbox. setChecked then fires the checkbox listener below, which sets the
                    // final typeface and refreshes.
                    view.setOnClickListener {
                        text.typeface?.let { tf ->
                            if (tf.isBold) {
                                check.setChecked(false)
                                text.setTypeface(null, Typeface.NORMAL)
                            } else {
                                check.setChecked(true)
                                text.setTypeface(null, Typeface.BOLD)
                            }
                        }
                    }
                    check.setOnCheckedChangeListener { _, _ ->
                        // the filter is looked up by the text shown next to the checkbox
                        val changedFilter = findFilterByText(text.text.toString())
                        // If two filters share a label, findFilterByText returns the first one in
                        // searchFilters order, so its state is the one updated.
                        filterChecked[changedFilter] = check.isChecked
                        text.typeface = if (check.isChecked) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                        refreshSearch()
                    }

                    // only show the first 3 filters from each group by default -- others are initially hidden
                    if (!group.shouldShowCollapsed && i > 2) {
                        view.visibility = View.GONE
                    }
                    i++
                }
            }
        }

        // The number filters are assigned after the loop. The final updateNumberInputs(true) then
        // writes both fields (blank when the counts are unset) and runs the first count.
        searchFilters.filters = allFilters
        groupSizeFilter = FiltersConstants.GROUP_SIZE_FILTER
        vehicleFilter = FiltersConstants.VEHICLE_FILTER

        updateNumberInputs(true)
    }

    override fun onResume() {
        super.onResume()
        trackScreen(this, screenName, campgroundId = campgroundId)
    }

    /**
     * Finds a filter with the same text as the given search string, or a blank filter if there is none
     */
    fun findFilterByText(filterText: String): SearchFilter {
        // The comparison is case-sensitive and uses the text captured in filterTexts, so a filter
        // whose text was null matches only an empty string.
        for (filter in searchFilters.filters) {
            if (filterTexts[filter].equals(filterText, ignoreCase = false)) {
                return filter
            }
        }
        return SearchFilter()
    }

    /**
     * Copies both counts into their filter objects and clear buttons, then refreshes. setText is
     * true only for clear and plus-button taps; the text listeners pass false. Example:
     * vehicleCount 2 sets vehicleFilter.numberValue to 2 and enables its clear button, while 0
     * nulls the value and disables the button.
     */
    private fun updateNumberInputs(setText: Boolean) {
        if (groupSize <= 0) {
            if (setText) binding.groupSizeInput.setText("")
            binding.groupSizeClear.isEnabled = false
            groupSizeFilter.numberValue = null
        } else {
            if (setText) binding.groupSizeInput.setText(groupSize.toString())
            binding.groupSizeClear.isEnabled = true
            groupSizeFilter.numberValue = groupSize
        }

        if (vehicleCount <= 0) {
            if (setText) binding.vehicleInput.setText("")
            binding.clearVehicleCount.isEnabled = false
            vehicleFilter.numberValue = null
        } else {
            if (setText) binding.vehicleInput.setText(vehicleCount.toString())
            binding.clearVehicleCount.isEnabled = true
            vehicleFilter.numberValue = vehicleCount
        }

        refreshSearch()
    }

    /**
     * Each call launches its own count request, and the button shows the result of the most
     * recently started request.
     */
    fun refreshSearch() {
        // update UI to show the search is in progress
        binding.progressBar.visibility = View.VISIBLE
        binding.resultsButton.text = ""
        binding.resultsButton.isEnabled = false

        // gather the selected filters, then refresh the UI based on new results
        val searchRequest = searchAPI.latestSearchRequest
        // Only checked filters that carry a filterExpression are sent. The number filters are
        // appended after them when their counts are above 0.
        val activeFilters = ArrayList<SearchFilter>()
        for (filter in filterChecked.keys) {
            val checked = filterChecked[filter] as Boolean
            if (checked && filter.filterExpression != null) activeFilters.add(filter)
        }
        if (groupSize > 0) {
            activeFilters.add(groupSizeFilter)
        }
        if (vehicleCount > 0) {
            activeFilters.add(vehicleFilter)
        }

        // set the search button color based on selected filters
        if (activeFilters.isNotEmpty()) {
            // The colour depends on dark mode being enabled in configuration together with theme
            // id 2. With filters active the brighter green of each pair is used, and without them
            // the dimmer one.
            if (configuration.DARK_MODE_ENABLED && AppTheme.themeId == 2) {
                binding.searchButton.setTextColor(getColor(R.color.bright_green))
            } else {
                binding.searchButton.setTextColor(getColor(R.color.rec_green_active))
            }
        } else {
            if (configuration.DARK_MODE_ENABLED && AppTheme.themeId == 2) {
                binding.searchButton.setTextColor(getColor(R.color.rec_green_active))
            } else {
                binding.searchButton.setTextColor(getColor(R.color.rec_green_disabled))
            }
        }

        val filters = activeFilters.toTypedArray()
        // The filter request starts from an empty SearchRequestData. The saved latest request is
        // passed separately to the count call, along with hasDates.
        val request = searchAPI.appendSearchFilters(SearchRequestData(), *filters)
        var hasDates = false
        if (!searchRequest.startDate.isNullOrBlank() && !searchRequest.endDate.isNullOrBlank()) {
            hasDates = true
            val startDate = searchRequest.startDate?.parseDateStringUTC()
            val endDate = searchRequest.endDate?.parseDateStringUTC()
            val strings = ArrayList<String>()
            val calendar = Calendar.getInstance()
            calendar.timeZone = TimeZone.getTimeZone("UTC")
            var curDate = startDate
            // The loop body runs at least once, so a start on or after the end still yields one
            // string for the start. Example: start day 1 and end day 3 give strings for days 1 and
            // 2.
            while (true) {
                // Select all nights within the given date range, do this by
                // formatting each curDate before performing increment, this will exclude
                // the end date from being selected since it is end of stay
                strings.add(curDate?.formatAvailAPIDateStrUTC() ?: "")

                // increment the counter by 1 day
                val safeDate = curDate ?: Date()
                calendar.time = safeDate
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                curDate = calendar.time

                if (curDate >= endDate) {
                    break
                }
            }
            // dateStrings is replaced only when both dates are present; otherwise it keeps its
            // earlier value.
            dateStrings = strings
        }

        // Example: calls stamped 1 and 2 both run. If reply 1 arrives after reply 2, its count is
        // dropped because searchGeneration is already 2.
        val generation = ++searchGeneration
        lifecycleScope.launch {
            val numResults = searchAPI.getSearchResultsCount(request, hasDates, searchRequest)
            if (generation == searchGeneration) updateResultsButton(this@CampingFiltersActivity, numResults)
        }
    }

    companion object {
        const val UNSET_CODE = 0
        /**
         * Updates the results button when a search is complete.
         */
        fun updateResultsButton(activity: CampingFiltersActivity, numResults: Int) {
            // Example: 0 gives No Results and a disabled button, 7 gives Show 7 Results, and 150
            // gives Show 100+ Results.
            val resultsStr = when {
                numResults == 0 -> "No Results"
                numResults > 100 -> "Show 100+ Results"
                else -> "Show $numResults Results"
            }
            activity.binding.resultsButton.text = resultsStr
            activity.binding.resultsButton.isEnabled = numResults > 0
            activity.binding.progressBar.visibility = View.GONE
        }
    }
}
