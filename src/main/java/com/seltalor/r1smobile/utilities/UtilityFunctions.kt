/*
 * Plain top-level functions, most of which hand their arguments to the extension of the same name
 * in this package, so that callers without receiver syntax get the same results. Null handling and
 * formatting come from those extensions. getOrDefault and numbers do their own small work.
 */
package com.seltalor.r1smobile.utilities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

fun orZero(value: Int?): Int = value.orZero()

fun orFalse(value: Boolean?): Boolean = value.orFalse()

fun titleCased(text: String): String = text.titleCased()

fun capitalizeWords(text: String): String = text.capitalizeWords()

/**
 * Always US currency format whatever the device locale: 1234.5 gives "$1,234.50".
 */
fun formatToMoney(amount: Number): String = amount.formatToMoney()

fun toHtml(text: String) = text.toHtml()

fun formatBreakLine(text: String): String = text.formatBreakLine()

fun yesNo(value: Boolean?): String = value.yesNo()

fun kmsToMiles(distance: Double): Double = distance.kmsToMiles()

/**
 * Rounds to one decimal: 4.26 × 10 = 42.6, which rounds to 43, and 43 / 10 gives 4.3.
 */
fun roundRatings(rating: Double): Double = rating.roundRatings()

/** 1.5 stays "1.5", 2.0 becomes "2". */
fun simpleFormat(value: Double): String =
    if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()

/**
 * A null locale falls back to the device default, read again at each call.
 */
fun getOrDefault(locale: Locale?): Locale = locale ?: Locale.getDefault()

fun startActivityAnimated(context: Context, intent: Intent) = context.startActivityAnimated(intent)

fun startActivityAnimatedForResult(activity: Activity, intent: Intent, requestCode: Int) =
    activity.startActivityAnimatedForResult(intent, requestCode)

/**
 * With a null intent nothing starts and no transition is set.
 */
fun startActivityAnimatedFromFragment(fragment: Fragment, intent: Intent?) = fragment.startActivityAnimatedFromFragment(intent)

fun startActivityAnimatedForResultFromFragment(fragment: Fragment, intent: Intent, requestCode: Int) =
    fragment.startActivityAnimatedForResultFromFragment(intent, requestCode)

fun <T : Activity> takeIfSafe(activity: T?): T? = activity.takeIfSafe()

/**
 * Runs the same check as takeIfSafe under another name: null when the activity is null, finishing
 * or destroyed.
 */
fun <T : Activity> canUse(activity: T?): T? = activity.takeIfSafe()

/**
 * The job runs in viewModelScope, so it is cancelled when the view model is cleared.
 */
fun launchEvent(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job = viewModel.launchEvent(block)

/**
 * Goes through the deprecated launchWhenCreated, so the block waits while the owner is below
 * CREATED.
 */
fun launchWhenCreated(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Any?): Job = owner.launchWhenCreated(block)

fun setupTranslucentStatusBar(activity: Activity) = activity.setupTranslucentStatusBar()

fun setupTranslucentStatusBarWhiteText(activity: Activity) = activity.setupTranslucentStatusBarWhiteText()

fun configStatusBarIcons(activity: Activity, whiteIcons: Boolean) = activity.configStatusBarIcons(whiteIcons)

/**
 * Passes a single field, though the extension accepts several. A null field is skipped when the
 * keyboard is hidden.
 */
fun hideKeyboardWhenTouch(view: View, field: View?) = view.hideKeyboardWhenTouch(field)

/**
 * Truncates toward zero: 10 at density 2.625 is 26.25, which gives 26.
 */
fun getDp(value: Int): Int = value.getDp()

/**
 * Returns false and loads nothing for a null or empty url.
 */
fun loadFromPicasso(imageView: ImageView, url: String?): Boolean = imageView.loadFromPicasso(url)

fun displayFallbackImage(imageView: ImageView) = imageView.displayFallbackImage()

fun roundRatings(rating: Float): Float = rating.roundRatings()

fun removeExtraLines(text: String): String = text.removeExtraLines()

fun capitalizeFirstLetter(word: String): String = word.capitalizeFirstLetter()

/**
 * Returns the text unchanged when getPhone finds nothing or the text already contains "<a ".
 */
fun formatPhoneToLinks(phone: String): String = phone.formatPhoneToLinks()

/**
 * Keeps only digits: "a-1 b2" gives "12".
 */
fun numbers(text: String): String = text.filter { it.isDigit() }
