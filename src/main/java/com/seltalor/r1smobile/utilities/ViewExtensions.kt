@file:JvmMultifileClass
@file:JvmName("ExtensionsKt")

package com.seltalor.r1smobile.utilities

import android.app.Activity
import app.campground.PassActionSuspendLambda
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import app.images.ImageLoadCallback
import coil.load
import com.seltalor.r1smobile.R
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import com.google.android.material.appbar.CollapsingToolbarLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

fun Int.getDp(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

val Int.dp: Int
    @JvmName("dpValue") get() = getDp()

/** The night mode the app set for itself; the system's own setting counts only in Compose screens. */
fun isDarkMode(): Boolean = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES

@Composable
fun isDarkSystemEnabled(): Boolean = when (AppCompatDelegate.getDefaultNightMode()) {
    AppCompatDelegate.MODE_NIGHT_YES -> true
    AppCompatDelegate.MODE_NIGHT_NO -> false
    else -> isSystemInDarkTheme()
}

/** "4.5 (120)"; the count is underlined when shown as a link. Empty without ratings. */
fun buildRating(rating: Float?, reviewCount: Int?, asLink: Boolean = false, alwaysShowReviewLinkText: Boolean = false): SpannableString {
    val count = reviewCount ?: 0
    if (count <= 0 && !alwaysShowReviewLinkText) return SpannableString("")
    val value = String.format(Locale.US, "%.1f", rating ?: 0f)
    val reviews = "($count)"
    val text = SpannableString("$value $reviews")
    if (asLink) text.setSpan(UnderlineSpan(), text.length - reviews.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return text
}

fun Context.startActivityAnimated(intent: Intent) {
    startActivity(intent)
    (this as? Activity)?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}

fun Activity.startActivityAnimatedForResult(intent: Intent, requestCode: Int) {
    startActivityForResult(intent, requestCode)
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}

fun Fragment.startActivityAnimatedFromFragment(intent: Intent?) {
    if (intent == null) return
    startActivity(intent)
    activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}

fun Fragment.startActivityAnimatedForResultFromFragment(intent: Intent, requestCode: Int) {
    startActivityForResult(intent, requestCode)
    activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}

@JvmOverloads
fun Fragment.finishActivity(requestCode: Int = 0) {
    activity?.finish()
}

fun Context.openUrlInBrowser(url: String) {
    startActivityAnimated(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

fun Intent.clearTask(): Intent = addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

fun Intent.newTask(): Intent = addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

fun Intent.noHistory(): Intent = addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

fun DialogInterface.cancelDialog(which: Int) {
    cancel()
}

/** The activity while it can still show something, else null. */
fun <T : Activity> T?.takeIfSafe(): T? = this?.takeIf { !it.isFinishing && !it.isDestroyed }

fun <T : Activity> T?.canUse(): T? = takeIfSafe()

fun ViewModel.launchEvent(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

@Suppress("UNCHECKED_CAST")
fun ViewModel.launchEvent(block: PassActionSuspendLambda): Job = launchEvent { (block as suspend () -> Any?)() }

fun ViewModel.launchEvent(block: app.campground2.SuspendTask): Job = launchEvent { block() }

fun ViewModel.launchEvent(block: app.callbacks3.FavoriteSaveErrorLambda): Job = launchEvent { block() }

@Suppress("DEPRECATION")
fun LifecycleOwner.launchWhenCreated(block: suspend CoroutineScope.() -> Any?): Job = lifecycleScope.launchWhenCreated { block() }

fun <T> ViewModel.updateState(state: MutableStateFlow<T>, value: T) {
    state.value = value
}

/** Draws the activity behind a transparent status bar; the icons stay dark. */
fun Activity.setupTranslucentStatusBar() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    configStatusBarIcons(false)
}

/** Like setupTranslucentStatusBar, with light icons over a dark header. */
fun Activity.setupTranslucentStatusBarWhiteText() {
    setupTranslucentStatusBar()
    configStatusBarIcons(true)
}

/** Light status bar icons over a dark header when [whiteIcons], dark ones otherwise (and in dark mode). */
fun Activity.configStatusBarIcons(whiteIcons: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !whiteIcons && !isDarkMode()
}

fun View.hideKeyboardWhenTouch(vararg fields: View?) {
    setOnTouchListener { view, _ ->
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        fields.filterNotNull().forEach { imm.hideSoftInputFromWindow(it.windowToken, 0) }
        false
    }
}

/**
 * Loads the image at [url] into the view, with a placeholder while it loads and an error image if
 * it fails. Returns false, and loads nothing, when there is no url.
 */
fun ImageView.loadFromPicasso(
    url: String?,
    fit: Boolean = true,
    placeholderResId: Int? = null,
    errorPlaceHolder: Int? = null,
    imageCallback: ImageLoadCallback? = null,
): Boolean {
    if (url.isNullOrEmpty()) return false
    if (fit) scaleType = ImageView.ScaleType.CENTER_CROP
    load(url) {
        placeholderResId?.let { placeholder(it) }
        error(errorPlaceHolder ?: R.drawable.no_image)
        listener(
            onSuccess = { _, _ -> imageCallback?.onSuccess() },
            onError = { _, result -> imageCallback?.onError(result.throwable as? Exception) },
        )
    }
    return true
}

fun ImageView.displayFallbackImage() {
    setImageResource(R.drawable.no_image)
}

/** White titles over the header image, the theme's colour once collapsed onto the toolbar. */
fun CollapsingToolbarLayout.setNewDefaultStyle() {
    setExpandedTitleColor(Color.WHITE)
    setCollapsedTitleTextColor(if (isDarkMode()) Color.WHITE else Color.BLACK)
}

/** Opens the place in a map app. */
fun Context.openInMap(latitude: Double?, longitude: Double?) {
    if (latitude == null || longitude == null) return
    startActivityAnimated(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude")))
}

/** True on a phone-size screen. */
fun compactScreen(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp < 600

/** The resource id that the current theme gives the attribute, or -1 when it gives none. */
fun getAttrId(context: Context, attr: Int): Int {
    val value = android.util.TypedValue()
    return if (context.theme.resolveAttribute(attr, value, true)) value.resourceId else -1
}

fun Context.supportRegisterReceiver(receiver: android.content.BroadcastReceiver?, filter: android.content.IntentFilter) {
    androidx.core.content.ContextCompat.registerReceiver(this, receiver, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED)
}

/** A short haptic pulse on the activity's window. */
fun Activity.shake() {
    window?.decorView?.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS)
}
