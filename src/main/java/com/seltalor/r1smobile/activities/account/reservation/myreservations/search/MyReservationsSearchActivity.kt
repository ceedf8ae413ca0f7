/*
 * Sets up a reservation search screen from a lazily created binding. onCreate makes the binding's
 * root the content, installs its toolbar with the title hidden, and adds a menu provider tied to
 * this activity's lifecycle. It then attaches the clear, text-change and pull-to-refresh
 * listeners, starts two collection coroutines and finally calls toggleKeyboard on the search
 * field.
 */
package com.seltalor.r1smobile.activities.account.reservation.myreservations.search

import android.os.Bundle
import app.binding.MyReservationsSearchBinding
import app.base.BaseActivity
import app.callback.ReservationsViewModel
import app.callback.SearchCollectionSuspendLambda
import app.callback.TaskCallback
import app.photos.ClickHandler
import app.search.SearchTextWatcher
import com.seltalor.r1smobile.utilities.launchWhenCreated
import com.seltalor.r1smobile.utilities.toggleKeyboard
import menu.ScreenMenuProvider
import androidx.activity.viewModels
import sequences.ActionInvoker

class MyReservationsSearchActivity : BaseActivity(1) {
    /**
     * Without by, this field holds the Lazy itself, so code reading the view model must go through
     * viewModel.value.
     */
    val viewModel = viewModels<ReservationsViewModel>()
    val binding by lazy { ActionInvoker(this, 19).invoke() as MyReservationsSearchBinding }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Passing this as the lifecycle owner lets the provider be removed when the activity is
        // destroyed.
        addMenuProvider(ScreenMenuProvider(this, 2), this)

        binding.clearButton.setOnClickListener(ClickHandler(this, 19))
        binding.searchInput.addTextChangedListener(SearchTextWatcher(this, 3))
        binding.swipeRefresh.setOnRefreshListener(TaskCallback(this, 0))

        launchWhenCreated(SearchCollectionSuspendLambda(this, 1))
        launchWhenCreated(SearchCollectionSuspendLambda(this, 0))

        // binding.searchInput is the same field the text watcher observes.
        toggleKeyboard(binding.searchInput, false)
    }
}
