/*
 * Shared view, fragment and activity helpers for intents, keyboard and accessibility focus,
 * badges, ConstraintLayout edits, text links, formatting, QR and screenshot bitmaps, and app bar
 * titles. addBadge and updateBadge share a BadgeDrawable through the button's R.id.badge_drawable
 * tag, so addBadge must run first. The constraint helpers edit params in place and do nothing
 * outside a ConstraintLayout.
 */
package com.seltalor.r1smobile.utilities

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.withLink
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.badge.ExperimentalBadgeUtils
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.model.ApiError
import com.seltalor.r1smobile.model.EntityMediaItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import photogallery.PhotoGalleryItem
import java.util.Locale

/** The media items that have an image, as items of the photo gallery, in their order. */
fun List<EntityMediaItem>?.toPhotoGallery(): ArrayList<PhotoGalleryItem> = ArrayList(
    orEmpty().mapNotNull { media ->
        media.url?.let {
            // Items without a url are dropped; the facility id falls back to the entity id when
            // the media has none.
            PhotoGalleryItem(media.mediaId, media.facilityId ?: media.entityId, it, media.facilityTitle, media.title, media.credits,
                media.isGallery, media.isPreview, media.isPrimary, media.entityType, media.position, media.createdDate)
        }
    }
)

fun Fragment.navigateTo(cls: Class<*>, bundle: Bundle? = null, requestCode: Int? = null) {
    // With a requestCode the screen opens for a result, otherwise as a plain start; bundle extras
    // are copied onto the intent when given.
    val intent = Intent(requireContext(), cls)
    bundle?.let { intent.putExtras(it) }
    if (requestCode != null) startActivityAnimatedForResultFromFragment(intent, requestCode) else startActivityAnimatedFromFragment(intent)
}

fun Fragment.navigateWithResult(cls: Class<*>, bundle: Bundle?, requestCode: Int) = navigateTo(cls, bundle, requestCode)

/** Collects the flow while the fragment's view is started. */
fun <T> Fragment.collectState(flow: Flow<T>, collector: suspend (T) -> Unit) {
    // Uses the view's lifecycle rather than the fragment's, so collection ends when the view is
    // destroyed; call only while a view exists, since viewLifecycleOwner throws otherwise.
    viewLifecycleOwner.lifecycleScope.launch {
        // repeatOnLifecycle cancels the collection when the view stops and starts a fresh collect
        // on each return to STARTED.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { collector(it) } }
    }
}

/** The colour resource of the toolbar icons: dark once the toolbar is solid, white over the header photo. */
fun Boolean.getColor(): Int = if (this) R.color.graysDarkIcon else R.color.white

/**
 * The extension and this function would both compile to getColor(boolean), so this one needs its
 * own JVM name.
 */
@JvmName("getColorFor")
fun getColor(solid: Boolean): Int = solid.getColor()

/**
 * Returns a resolved colour int, not a resource id, and maps the other way round from getColor:
 * light gives white, otherwise the dark icon grey.
 */
fun getMenuItemColor(light: Boolean, context: Context): Int =
    ContextCompat.getColor(context, if (light) R.color.white else R.color.graysDarkIcon)

fun Fragment.getMenuItemColor(light: Boolean, context: Context = requireContext()): Int = com.seltalor.r1smobile.utilities.getMenuItemColor(light, context)

fun Fragment.requiresAppCompactActivity(): AppCompatActivity? = activity as? AppCompatActivity

fun Fragment.presentShareDialog(title: String, url: String) {
    // Shares the url as plain text; the chooser shows the title and offers any app that accepts
    // text.
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
    startActivity(Intent.createChooser(send, title))
}

/**
 * Reads the host activity's intent, so the result is null while the fragment is detached or when
 * the extra is absent.
 */
fun Fragment.getStringExtra(key: String): String? = activity?.intent?.getStringExtra(key)

fun Fragment.getBooleanExtra(key: String, defaultValue: Boolean): Boolean? = activity?.intent?.getBooleanExtra(key, defaultValue)

/**
 * The style is applied both as a theme and as a text appearance; the view is returned without
 * being added to this group.
 */
fun ViewGroup.buildTextView(@StyleRes style: Int): TextView = TextView(ContextThemeWrapper(context, style)).apply {
    TextViewCompat.setTextAppearance(this, style)
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

fun Context.startPhoneActivity(phone: String) {
    // ACTION_DIAL opens the dialer with the number filled in and doesn't place the call.
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.callablePhoneNumber())))
}

fun Activity.navigateToGoogleWallet(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

fun Activity.presentGoogleWalletNotAvailable() {
    Toast.makeText(this, R.string.google_wallet_not_available, Toast.LENGTH_LONG).show()
}

fun Activity.setMaxScreenBrightness() {
    // Reassigning the attributes is what makes the window apply the change; full brightness holds
    // for this window only.
    window.attributes = window.attributes.apply { screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL }
}

fun Activity.setDefaultScreenBrightness() {
    window.attributes = window.attributes.apply { screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE }
}

/** Moves the accessibility focus to the view. */
fun View.focus() {
    // Only the accessibility focus moves; input focus and the keyboard stay as they are.
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}

fun toggleKeyboard(view: View, show: Boolean) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (show) {
        // The view takes focus first so the input method has a focused view to attach to.
        view.requestFocus()
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    } else {
        // Hiding uses the window token, so a view that isn't attached to a window hides nothing.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun EditText.toggleKeyboard(hide: Boolean) = toggleKeyboard(this, !hide)

fun showSoftKeyboardNow(editText: EditText, view: View) {
    editText.requestFocus()
    toggleKeyboard(view, true)
}

fun View.hideKeyboardOnTouch(view: View): Boolean {
    toggleKeyboard(view, false)
    // Returning false leaves the touch unconsumed when this is used from a touch listener.
    return false
}

fun View.isDisabled(disabled: Boolean) {
    isEnabled = !disabled
    alpha = if (disabled) 0.5f else 1f
}

@androidx.annotation.OptIn(ExperimentalBadgeUtils::class)
fun ImageButton.addBadge(badgeColor: Int, showBadge: Boolean) {
    val badge = BadgeDrawable.create(context)
    badge.backgroundColor = ContextCompat.getColor(context, badgeColor)
    badge.isVisible = showBadge
    // Kept in the tag so that updateBadge can find the same drawable later.
    setTag(R.id.badge_drawable, badge)
    // post defers the attach until the button is attached and laid out, since the badge is placed
    // from the button's bounds.
    post { BadgeUtils.attachBadgeDrawable(badge, this) }
}

fun ImageButton.updateBadge(count: Int) {
    // Does nothing if addBadge hasn't run on this button; a count of 0 hides the badge.
    val badge = getTag(R.id.badge_drawable) as? BadgeDrawable ?: return
    badge.number = count
    badge.isVisible = count > 0
}

/**
 * Null when the view's parent isn't a ConstraintLayout, which turns every constraint helper below
 * into a no-op.
 */
private val View.constraints: ConstraintLayout.LayoutParams? get() = layoutParams as? ConstraintLayout.LayoutParams

private fun View.updateConstraints(change: ConstraintLayout.LayoutParams.() -> Unit) {
    constraints?.let {
        it.change()
        layoutParams = it
    }
}

fun View.topToBottomOf(other: View) = updateConstraints {
    // Clears the other top link so that the view is tied only below other.
    topToTop = ConstraintLayout.LayoutParams.UNSET
    topToBottom = other.id
}

fun View.bottomToBottomOf(other: View) = updateConstraints {
    bottomToTop = ConstraintLayout.LayoutParams.UNSET
    bottomToBottom = other.id
}

fun View.startToStartOf(other: View) = updateConstraints {
    startToEnd = ConstraintLayout.LayoutParams.UNSET
    startToStart = other.id
}

fun View.disconnectTop() = updateConstraints {
    topToTop = ConstraintLayout.LayoutParams.UNSET
    topToBottom = ConstraintLayout.LayoutParams.UNSET
}

fun View.disconnectEnd() = updateConstraints {
    endToEnd = ConstraintLayout.LayoutParams.UNSET
    endToStart = ConstraintLayout.LayoutParams.UNSET
}

fun ViewGroup.disconnectBottom(constrainedView: View) = constrainedView.updateConstraints {
    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
    bottomToTop = ConstraintLayout.LayoutParams.UNSET
}

fun View.marginTop(anchor: View, margin: Int) = updateConstraints { topMargin = margin }

fun View.marginStart(anchor: View, margin: Int) = updateConstraints { marginStart = margin }

fun View.marginBottom(anchor: View, margin: Int) = updateConstraints { bottomMargin = margin }

fun View.wrapHeight() {
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        .apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
}

fun WebView.defaultConfig() {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
}

/** Opens the links of the text through [onClick] instead of the browser. */
fun TextView.handleUrlClicks(onClick: (String) -> Unit) {
    // Copies the text into a new SpannableString so that its spans can be swapped.
    val spannable = SpannableString(text)
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        // Each URLSpan is replaced by a ClickableSpan over the same range that passes the span's
        // url to onClick; text without links is still replaced with a copy.
        spannable.removeSpan(span)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick(span.url)
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}

fun showTopSnackBar(view: View, message: Int, background: Int, textColor: Int) {
    val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
    snackbar.view.setBackgroundResource(background)
    snackbar.setTextColor(ContextCompat.getColor(view.context, textColor))
    (snackbar.view.layoutParams as? android.widget.FrameLayout.LayoutParams)?.let {
        // The snackbar moves to the top only when its view has FrameLayout params; otherwise it
        // stays in its default position.
        it.gravity = android.view.Gravity.TOP
        snackbar.view.layoutParams = it
    }
    snackbar.show()
}

fun setTouchListener(view: View, action: () -> Any?) {
    view.setOnClickListener { action() }
}

/**
 * Ten digits grouped 3-3-4, with optional brackets round the area code and optional dash, dot or
 * space separators, for example (123) 456-7890 or 123.456.7890.
 */
private val phonePattern = Regex("\\(?\\d{3}\\)?[-.\\s]?\\d{3}[-.\\s]?\\d{4}")

/** The first phone number in the text, or "" when it has none. */
fun String.getPhone(): String = phonePattern.find(this)?.value.orEmpty()

/** The last phone number in the text. */
fun String.getLastPhone(): String? = phonePattern.findAll(this).lastOrNull()?.value

/**
 * Locale.US keeps a dot as the decimal separator on every device; for example, 3.14159.format(2)
 * gives 3.14.
 */
fun Double.format(digits: Int): String = String.format(Locale.US, "%.${digits}f", this)

fun Float.format(digits: Int): String = toDouble().format(digits)

fun String.parseHtmlToAnnotatedString(): AnnotatedString = AnnotatedString.fromHtml(this)

/** The text with [link] made clickable. */
fun String.createClickable(link: String, onClick: () -> Unit): AnnotatedString = buildAnnotatedString {
    // Only the first occurrence of link becomes clickable, and a missing link leaves the text
    // plain. For example, "Read the terms" with link "terms" finds index 9, so "Read the " stays
    // plain and "terms" is clickable.
    val index = this@createClickable.indexOf(link)
    if (index < 0) {
        append(this@createClickable)
        return@buildAnnotatedString
    }
    append(this@createClickable.substring(0, index))
    withLink(LinkAnnotation.Clickable(link) { onClick() }) { append(link) }
    append(this@createClickable.substring(index + link.length))
}

fun <T> State<T>?.orNull(): State<T?> = this ?: mutableStateOf(null)

val Int.toPx: Int get() = getDp()

/** Grey for an expired pass, faded for one under review. */
fun getImageFilter(isExpired: Boolean): ColorMatrix = ColorMatrix().apply {
    // Saturation 0 turns every image grey, and non-expired images also get their alpha scaled to
    // 60 percent on top.
    setSaturation(0f)
    if (!isExpired) postConcat(ColorMatrix().apply { setScale(1f, 1f, 1f, 0.6f) })
}

fun generateQrBitmap(content: String, size: Int): Bitmap {
    // The margin hint keeps a one-module quiet zone, and the matrix comes back at size by size.
    val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
    // RGB_565 is enough for pure black and white; every pixel is set one by one, so a size of 300
    // means 90,000 calls.
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
    for (x in 0 until size) for (y in 0 until size) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
    return bitmap
}

fun getScreenShotFromView(view: View): Bitmap? {
    // Before layout the view has zero size and no bitmap can be made, so the function returns
    // null.
    if (view.width == 0 || view.height == 0) return null
    // The bitmap takes the first child's height when that is positive; for example, a 2000 px
    // child inside an 800 px view gives a 2000 px tall bitmap.
    val height = (view as? ViewGroup)?.getChildAt(0)?.height?.takeIf { it > 0 } ?: view.height
    val bitmap = Bitmap.createBitmap(view.width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The background, or white when there is none, is painted first so that the bitmap has no
    // transparent areas.
    view.background?.draw(canvas) ?: canvas.drawColor(Color.WHITE)
    view.draw(canvas)
    return bitmap
}

/** Saves the image to the pictures of the device. */
fun Bitmap.saveMediaToStorage(context: Context) {
    val values = ContentValues().apply {
        // The file name is the current time in milliseconds, so each save gets a new name.
        put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
    }
    // Returns silently when the media store rejects the insert; otherwise the bitmap is written at
    // JPEG quality 100.
    val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
    context.contentResolver.openOutputStream(uri)?.use { compress(Bitmap.CompressFormat.JPEG, 100, it) }
    Toast.makeText(context, R.string.saved_to_photos, Toast.LENGTH_SHORT).show()
}

fun onFetchSearchResultError(error: ApiError?, throwable: Throwable?) {
    LogHelper.print("SearchAPI", "Error fetching search results: $error throwable: $throwable")
}

fun ignoreErrorMessage(message: String) = Unit

/** US states and territories by their postal code. */
val STATES: Map<String?, String> = mapOf(
    "AL" to "Alabama", "AK" to "Alaska", "AZ" to "Arizona", "AR" to "Arkansas", "CA" to "California", "CO" to "Colorado",
    "CT" to "Connecticut", "DE" to "Delaware", "DC" to "District of Columbia", "FL" to "Florida", "GA" to "Georgia",
    "HI" to "Hawaii", "ID" to "Idaho", "IL" to "Illinois", "IN" to "Indiana", "IA" to "Iowa", "KS" to "Kansas",
    "KY" to "Kentucky", "LA" to "Louisiana", "ME" to "Maine", "MD" to "Maryland", "MA" to "Massachusetts",
    "MI" to "Michigan", "MN" to "Minnesota", "MS" to "Mississippi", "MO" to "Missouri", "MT" to "Montana",
    "NE" to "Nebraska", "NV" to "Nevada", "NH" to "New Hampshire", "NJ" to "New Jersey", "NM" to "New Mexico",
    "NY" to "New York", "NC" to "North Carolina", "ND" to "North Dakota", "OH" to "Ohio", "OK" to "Oklahoma",
    "OR" to "Oregon", "PA" to "Pennsylvania", "RI" to "Rhode Island", "SC" to "South Carolina", "SD" to "South Dakota",
    "TN" to "Tennessee", "TX" to "Texas", "UT" to "Utah", "VT" to "Vermont", "VA" to "Virginia", "WA" to "Washington",
    "WV" to "West Virginia", "WI" to "Wisconsin", "WY" to "Wyoming", "AS" to "American Samoa", "GU" to "Guam",
    "MP" to "Northern Mariana Islands", "PR" to "Puerto Rico", "VI" to "U.S. Virgin Islands",
)
fun ignoreEntityMediaResponse(response: com.seltalor.r1smobile.model.EntityMediaResponse) = Unit

/** Shows the message as a toast; [type] (success, error, ...) is the style the screen asks for. */
fun Activity.makeToast(message: String, type: Enum<*>) {
    // Any enum whose name is ERROR, in any case, gets a long toast; every other type gets a short
    // one.
    Toast.makeText(this, message, if (type.name.equals("ERROR", ignoreCase = true)) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

@JvmName("toPhotoGalleryOf")
fun toPhotoGallery(items: List<EntityMediaItem>?): ArrayList<PhotoGalleryItem> = items.toPhotoGallery()

/**
 * Shows [title] in the title views; as the app bar collapses the collapsed title shows and the header views hide,
 * and the other way round when it expands.
 */
fun initAndConfigVisibility(appBar: AppBarLayout, title: String?, collapsedTitle: View?, headerTitle: View?, headerContainer: View?, activity: Activity?) {
    (headerTitle as? TextView)?.text = title
    (collapsedTitle as? TextView)?.text = title
    appBar.addOnOffsetChangedListener { bar, offset ->
        if (activity.takeIfSafe() == null) return@addOnOffsetChangedListener
        // The offset is 0 when the app bar is fully open and falls to minus the scroll range when
        // it is closed. For example, a range of 300 with offset -300 counts as collapsed, while a
        // range of 0 never does.
        val collapsed = bar.totalScrollRange > 0 && -offset >= bar.totalScrollRange
        // A CollapsingToolbarLayout gets the title only when collapsed and a space otherwise; a
        // plain TextView is shown or hidden instead.
        when (collapsedTitle) {
            is CollapsingToolbarLayout -> collapsedTitle.title = if (collapsed) title else " "
            is TextView -> collapsedTitle.visibility = if (collapsed) View.VISIBLE else View.INVISIBLE
        }
        // INVISIBLE keeps the header's space, so the layout doesn't shift while scrolling.
        val header = if (collapsed) View.INVISIBLE else View.VISIBLE
        headerTitle?.visibility = header
        headerContainer?.visibility = header
    }
}

/**
 * Extension form, which needs its own JVM name because it compiles to the same signature as the
 * function above.
 */
@JvmName("initAndConfigVisibilityOf")
fun AppBarLayout.initAndConfigVisibility(title: String?, collapsedTitle: View?, headerTitle: View?, headerContainer: View?, activity: Activity?) =
    initAndConfigVisibility(this, title, collapsedTitle, headerTitle, headerContainer, activity)
