/*
 * Hosts the date picker screen with two view models: a calendar model built by a factory from the
 * latest search request, and a date picker model. The composable content is a lambda object
 * invoked with the current composer.
 */
package com.seltalor.r1smobile.activities.search.dates

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.base.BaseActivity
import app.booking.dialog.CalendarViewModel
import app.booking.dialog.SearchDatesAction
import app.booking.dialog.SearchDatesContent
import app.booking.dialog.ViewModelProvider
import app.search2.SearchViewModelFactory2
import calendar.DatePickerViewModel
import com.seltalor.r1smobile.api.searchAPI
import androidx.lifecycle.ViewModelProvider as Provider

/**
 * Picks a date range, or flexible nights and months, for the search and saves them in the latest
 * search request.
 */
@Suppress("UNCHECKED_CAST")
class SearchDatesComposeActivity : BaseActivity(0) {
    /**
     * ViewModelLazy calls this factory producer only when the view model is first created. So the
     * latest search request is read once, and later changes to it do not reach an existing
     * instance.
     */
    val searchViewModel = ViewModelLazy(
        CalendarViewModel::class,
        ViewModelProvider(this, 0) as () -> ViewModelStore,
        { SearchViewModelFactory2(searchAPI.getLatestSearchRequest()) },
        ViewModelProvider(this, 1) as () -> CreationExtras,
    )

    /**
     * Same store and extras provider class as above with indices 2 and 3; the factory comes from
     * an action object with index 0.
     */
    val dateViewModel = ViewModelLazy(
        DatePickerViewModel::class,
        ViewModelProvider(this, 2) as () -> ViewModelStore,
        SearchDatesAction(this, 0) as () -> Provider.Factory,
        ViewModelProvider(this, 3) as () -> CreationExtras,
    )

    @Composable
    override fun Content() {
        SearchDatesContent(this, 1).invoke(currentComposer, 0)
    }
}
