package com.seltalor.r1smobile.activities.pass.compose.v2.landing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.campground.detail.CartTimerViewModel
import app.navigation4.AccountDetailsModel
import app.ui2.AppScaffold
import app.ui2.TourComposables

/** The pass landing scaffold: [content] (a composable body taking the composer and its changed flags) above the bottom bar. */
@Composable
internal fun TourComposables.MiraVan(locale: AccountDetailsModel, viewModel: CartTimerViewModel?, isLoggedIn: Boolean, content: (Composer, Int) -> Any?) =
    AppScaffold(locale, viewModel, header = {}, content = { content(currentComposer, 0) })
