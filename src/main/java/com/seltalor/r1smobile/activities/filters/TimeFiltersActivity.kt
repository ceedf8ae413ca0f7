/*
 * Lets the user narrow a list of tours by time of day. onCreate decodes tours from a JSON extra,
 * runs applyTimeFilters once, then inflates one checkbox row per time filter and records each
 * row's checked state, label and view in three maps keyed by filter. applyTimeFilters turns those
 * checked states into selectedFilters, collects tours that have an availability inside a chosen
 * time window into filteredTours, and updates the result button and the clear-button colour.
 * selectedFilters and filteredTours live in the companion, so their contents outlive any one
 * instance of this screen.
 */
package com.seltalor.r1smobile.activities.filters

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.base.BaseActivity
import databinding.ActivityTimeFiltersBinding
import app.filters.ui.FilterCheckedListener
import app.filters.ui.SearchFilterTypeReference
import app.filters.ui.TimeFiltersClickListener
import app.permit.ViewActionListener
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.base.getDefaultSerializer
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.mapper.Mapper
import com.seltalor.r1smobile.model.SearchFilter
import com.seltalor.r1smobile.model.SearchFilters
import com.seltalor.r1smobile.model.Tour
import com.seltalor.r1smobile.utilities.FiltersConstants
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.trackScreen

class TimeFiltersActivity : BaseActivity(1) {
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    val binding by lazy { ActivityTimeFiltersBinding.inflate(layoutInflater) }
    var facilityId = ""
    val searchFilters = SearchFilters()
    @JvmField
    val filterViews = mutableMapOf<SearchFilter, View>()
    /**
     * Checked state per shown filter; applyTimeFilters rebuilds selectedFilters from it.
     */
    @JvmField
    val filterChecked = mutableMapOf<SearchFilter, Boolean>()
    /**
     * Label per filter, which findFilterByText searches by shown text.
     */
    val filterTexts = mutableMapOf<SearchFilter, String>()
    var screenName = ""

    /**
     * Stays an empty list when no tours extra is sent; applyTimeFilters treats null as no tours.
     */
    var tours: List<Tour>? = listOf()

    companion object {
        // Companion-level, so onCreate pre-checks rows from whatever an earlier instance left
        // here.
        @JvmField
        var selectedFilters: ArrayList<SearchFilter> = ArrayList()
        // Cleared at the start of each applyTimeFilters call; the same tour can be added more than
        // once.
        @JvmField
        var filteredTours: ArrayList<Tour> = ArrayList()

        // Order matches FiltersConstants.TIME_FILTERS, because timeKey takes a filter's index
        // there and reads the key at the same index; a filter not in that list falls back to its
        // text.
        private val TIME_KEYS = listOf("early_morning", "morning", "early_afternoon", "afternoon", "evening", "late_night")

        /** The key of a time filter ("filters_time_morning"), whose shown text is its label. */
        val SearchFilter.timeKey: String?
            get() = FiltersConstants.TIME_FILTERS.indexOf(this).takeIf { it >= 0 }?.let { "filters_time_" + TIME_KEYS[it] } ?: text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Missing extras become empty strings.
        facilityId = intent.getStringExtra("facilityId") ?: ""
        screenName = intent.getStringExtra("screenName") ?: ""
        binding.actionToolbar.setNavigationIcon(R.drawable.back_arrow_dark_gray)
        binding.actionToolbar.setNavigationContentDescription(R.string.cont_desc_back_arrow)
        binding.actionToolbar.setNavigationOnClickListener(
            TimeFiltersClickListener(this, 0)
        )
        binding.resultCountTextView.setOnClickListener(
            TimeFiltersClickListener(this, 1)
        )
        binding.clearButton.setOnClickListener(
            TimeFiltersClickListener(this, 2)
        )

        // Tries the default serializer first; on any exception it logs and decodes again with
        // Jackson, and if that also throws, the exception leaves onCreate.
        if (intent != null) {
            if (intent.hasExtra("tours")) {
                val json = intent.getStringExtra("tours") ?: ""
                val mapper = Mapper()
                tours = try {
                    getDefaultSerializer().decodeFromString<List<Tour>?>(json)
                } catch (e: Exception) {
                    LogHelper.print("Mapper", "Serialization error from decodeFromStringAlways", e)
                    mapper.jacksonMapper.readValue(json, SearchFilterTypeReference()) as List<Tour>?
                }
            }
        }

        // Runs before any row exists, so filterChecked is still empty and the first count reflects
        // only the selectedFilters kept from earlier.
        applyTimeFilters()
        val filterGroup = FiltersConstants.TIME_FILTER_GROUP
        val filters = mutableListOf<SearchFilter>()
        for (filter in filterGroup.filters) {
            filters.add(filter)

            val container = binding.filtersContainer
            // Inflated without a parent and then added to the container by hand.
            val facilityFilterView = layoutInflater.inflate(R.layout.view_filter, null)
            container.addView(facilityFilterView)

            val text = facilityFilterView.findViewById<TextView>(R.id.filter_text)!!
            text.text = filter.text

            // Selected rows start checked with a bold label.
            val isChecked = selectedFilters.contains(filter)
            val checkbox = facilityFilterView.findViewById<CheckBox>(R.id.filter_radio_button)!!
            checkbox.isChecked = isChecked
            if (isChecked) {
                text.typeface = Typeface.DEFAULT_BOLD
            }

            filterChecked[filter] = isChecked
            filterTexts[filter] = filter.text ?: ""
            filterViews[filter] = facilityFilterView
            // A tap on the row and a change of the checkbox each get their own listener, and both
            // are given this row's label and checkbox.
            facilityFilterView.setOnClickListener(
                ViewActionListener(
                    this,
                    text,
                    checkbox,
                    4
                )
            )

            checkbox.setOnCheckedChangeListener(
                FilterCheckedListener(
                    this,
                    text,
                    checkbox
                )
            )
        }

        // Set only after every row is built; findFilterByText iterates this list.
        searchFilters.filters = filters
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only on first display.
        trackScreen(this, screenName, facilityId = facilityId)
    }


    /**
     * Linear scan comparing stored labels case-sensitively; the first match wins, and no match
     * returns a new empty SearchFilter instead of null.
     */
    fun findFilterByText(text: String): SearchFilter {
        var result = SearchFilter()
        for (filter in searchFilters.filters) {
            val filterText = filterTexts[filter]
            if (filterText.equals(text, ignoreCase = false)) {
                result = filter
                break
            }
        }

        return result
    }

    /**
     * Examples: 0 gives "No Results" with the button disabled, 100 gives "Show 100 Results", and
     * 101 gives "Show 100+ Results"; the progress bar is hidden in every case.
     */
    fun updateResultsButton(resultCount: Int) {
        val message: String = when {
            resultCount == 0 -> {
                "No Results"
            }

            resultCount > 100 -> {
                "Show 100+ Results"
            }

            else -> {
                "Show $resultCount Results"
            }
        }

        binding.resultCountTextView.text = message
        binding.resultCountTextView.isEnabled = resultCount > 0
        binding.progressBar.visibility = View.GONE
    }

    fun applyTimeFilters() {

        val tempTours = tours
        filteredTours.clear()
        // Only the final state of these steps is seen: the progress bar shows, the text is blank
        // and the button is disabled until updateResultsButton runs at the end.
        binding.resultCountTextView.isEnabled = true
        binding.progressBar.visibility = View.GONE
        binding.resultCountTextView.setText(R.string.filters_view_results)
        binding.progressBar.visibility = View.VISIBLE
        binding.resultCountTextView.text = ""
        binding.resultCountTextView.isEnabled = false


        // A filter joins selectedFilters only when it is checked and has a filterExpression; every
        // other shown filter is removed.
        for (filter in filterChecked.keys) {
            if (filterChecked[filter] == true && filter.filterExpression != null) {
                selectedFilters.add(filter)
            } else {
                selectedFilters.remove(filter)
            }
        }

        tempTours?.forEach { tour ->
            tour.availabilitiesTime?.forEach {
                // The time is read as an HHMM number, so 1430 falls in the 1200 to 1459 window.
                val tourTime = it.tourTime.toInt()
                if (selectedFilters.isNotEmpty()) {
                    // A tour is added once for each matching pair of availability and filter, so
                    // it can appear several times.
                    selectedFilters.forEach { filter ->
                        if (filter.text != null) {
                            // Windows run to minute 59 of the hour before the next one starts, so
                            // 759 is early morning and 800 is morning; a key with no branch adds
                            // nothing.
                            when (filter.timeKey) {
                                "filters_time_early_morning" -> if (tourTime >= 0 && tourTime <= 759) {
                                    filteredTours.add(tour)
                                }

                                "filters_time_morning" -> if (tourTime >= 800 && tourTime <= 1159) {
                                    filteredTours.add(tour)
                                }

                                "filters_time_early_afternoon" -> if (tourTime >= 1200 && tourTime <= 1459) {
                                    filteredTours.add(tour)
                                }

                                "filters_time_afternoon" -> if (tourTime >= 1500 && tourTime <= 1759) {
                                    filteredTours.add(tour)
                                }

                                "filters_time_evening" -> if (tourTime >= 1800 && tourTime <= 2059) {
                                    filteredTours.add(tour)
                                }

                                "filters_time_late_night" -> if (tourTime >= 2100 && tourTime <= 2359) {
                                    filteredTours.add(tour)
                                }
                            }
                        }
                    }
                } else {
                    // With nothing selected, the full list is added; the count below then uses
                    // tours.size.
                    tours?.let {
                        filteredTours.addAll(it)
                    }
                }
            }
        }

        if (selectedFilters.isNotEmpty()) {
            // Dark colours apply only when configuration allows dark mode and the app default
            // night mode is forced on.
            if (configuration.DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                binding.clearButton.setTextColor(getColor(R.color.yellow))
            } else {
                binding.clearButton.setTextColor(getColor(R.color.facility_review_style))
            }
            // distinct() collapses repeats, so a tour that matches two windows or has several
            // matching availabilities counts once.
            updateResultsButton(filteredTours.distinct().size)
        } else {
            if (configuration.DARK_MODE_ENABLED && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                binding.clearButton.setTextColor(getColor(R.color.facility_review_style))
            } else {
                binding.clearButton.setTextColor(getColor(R.color.button_disabled))
            }
            // With no filters the count is the whole list, or 0 when tours is null.
            updateResultsButton(tours?.size ?: 0)
        }
    }
}
