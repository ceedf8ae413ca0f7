/*
 * Runs one of many one-argument callback bodies, picked by the integer kind given at construction,
 * so a single class can be passed wherever an (Any?) -> Any? is expected. Each branch casts target
 * and arg to the types it needs and then acts: it may run an action, render text, test a
 * predicate, start an activity, update view-model state or build an Android view for a context.
 * Side-effect branches return Unit, and the others return the string, boolean or view they build.
 * Nothing is checked until invoke runs, so a kind paired with a target or argument of the wrong
 * type fails only when the callback fires.
 */
package app.actions

import androidx.compose.material.DismissDirection
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.Placeable
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.auth.Callback
import app.calendar.ResolvedDayCell
import app.compose.CallbackDispatcher
import app.weldanex.PassDetailViewModel
import app.search.ui2.IntentFactory
import app.items.ItemTransformer
import app.navigation2.ValueMapper
import app.pass2.PassSheetFragment
import app.pass3.PassDetail
import app.pass4.PassReservationDetail
import app.permit2.LorroVioSearchItem
import app.photos.ClickHandler
import app.reservation2.ReservationPassDetailViewModel
import app.search.suggest.SearchInputHandler
import app.lorrovio.landing.LorroVioCardUiModel
import app.web.BasicWebViewLauncher
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.reservation.myreservations.passes.belbenor.passdetail.PassDetailActivity
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment
import com.seltalor.r1smobile.activities.cart.CartReviewActivity
import com.seltalor.r1smobile.activities.pass.search.PassSearchActivity
import com.seltalor.r1smobile.activities.permit.v2.landing.LorroVioLandingComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.landing.search.SearchLorroVioComposeActivity
import com.seltalor.r1smobile.activities.permit.v2.tree.LorroVioDetailsComposeActivity
import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.model.Pass
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.SearchSuggestItemData
import com.seltalor.r1smobile.utilities.dates.getColorFromAttr
import com.seltalor.r1smobile.utilities.loadFromPicasso
import com.seltalor.r1smobile.utilities.fetchShowPrimaryEntityImage
import com.seltalor.r1smobile.utilities.getImageFilter
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.mapbox.maps.MapView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.core.content.ContextCompat
import payment.DismissAction

// Single-argument lambda host; kind selects the body.
class DispatchLambda(val target: Any, val kind: Int) : (Any?) -> Any? {

    /**
     * The target cast happens inside each branch, so a kind paired with a mismatched target or
     * argument throws only at call time. Any kind outside 0 to 28 falls to the Callable branch.
     */
    @Suppress("ReturnCount", "UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        // The arg is ignored, and Unit is returned after the action runs.
        0 -> { (target as UiActionRunner).invoke(); Unit }
        // Renders one element of a collection's text form. An element that is the collection
        // itself prints as the placeholder, so a self-containing collection cannot recurse
        // forever. A null element prints as "null".
        1 -> {
            val c = target as AbstractCollection<*>
            if (arg === c) "(this Collection)" else arg.toString()
        }
        2 -> {
            // Does the same for a map entry: the key and the value are each replaced by the
            // placeholder when they are the map itself. For example, entry 1 to "a" yields "1=a".
            val f = target as AbstractMap<*, *>
            val entry = arg as Map.Entry<*, *>
            val key = entry.key.let { if (it === f) "(this Map)" else it.toString() }
            val value = entry.value.let { if (it === f) "(this Map)" else it.toString() }
            "$key=$value"
        }
        // A predicate that is true when the argument pass has the same type as the target pass.
        3 -> (arg as Pass).type == (target as Pass).type
        // Text that is not a number falls back to 0, so "12" passes 12 while "" and "abc" pass 0.
        4 -> { (target as Callback).invoke((arg as String).toIntOrNull() ?: 0); Unit }
        5 -> {
            // Only an end-to-start swipe runs the dismiss action. The result is false for both
            // directions.
            if (arg as DismissDirection == DismissDirection.EndToStart) (target as DismissAction).invoke()
            false
        }
        6 -> { (target as CampsiteFragment).setFavorite(arg as Boolean); Unit }
        7 -> {
            val activity = target as CartReviewActivity
            @Suppress("UNCHECKED_CAST")
            activity.searchResults = (arg as List<SearchResultItemData>?) ?: emptyList()
            CartReviewActivity.updateCartViews(activity)
            Unit
        }
        8 -> {
            val fragment = target as PassSheetFragment
            val url = arg as String
            // The match ignores case. Those links open pass search inside the app, and every other
            // URL goes to a generic view intent.
            if (url.contains("site-specific-digital-passes", true)) {
                fragment.startActivity(Intent(fragment.requireContext(), PassSearchActivity::class.java))
            } else {
                try {
                    // Any exception from starting the view intent is swallowed, for example when
                    // no activity handles the URL.
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (_: Exception) {
                }
            }
            Unit
        }
        // The argument is ignored, and whatever the no-argument function returns is passed back.
        9 -> (target as Function0<*>).invoke()
        10 -> (target as ItemTransformer).transform(arg as Int?)
        11 -> {
            // The ref's element is read on every call, so a bundle assigned to it later is seen.
            val x = (target as Ref.ObjectRef<*>).element as Bundle?
            val key = (arg as String)
            // True when the bundle is null or lacks the key. With a null bundle the result is
            // true; with a bundle holding the key it is false.
            !(x != null && x.containsKey(key))
        }
        12 -> {
            val activity = target as PassDetailActivity
            // Opens the URL given as the argument in a web view titled with the
            // terms-and-conditions string.
            BasicWebViewLauncher.start(
                activity, arg as String, activity.getString(R.string.terms_and_conditions_title)
            )
            Unit
        }
        13 -> {
            val passDetail = target as PassDetail
            val context = arg as Context
            val isExpired = passDetail.isExpired
            // Builds the pass image view for the argument context.
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                passDetail.imageUrl?.let { loadFromPicasso(it) }
                setImageResource(passDetail.image)
                // An expired pass or one with pending validations gets a color matrix filter, and
                // getImageFilter is told whether expiry is the cause.
                if (passDetail.hasPendingValidations || isExpired) {
                    colorFilter = ColorMatrixColorFilter(getImageFilter(isExpired))
                }
            }
        }
        14 -> {
            val resolved = target as ResolvedDayCell
            val semantics = arg as SemanticsPropertyReceiver
            // Copies the day cell's prepared description into the accessibility semantics.
            semantics.contentDescription = resolved.presentation.contentDescription
            Unit
        }
        // The argument is ignored; the existing map view is returned as the view to show.
        15 -> target as MapView
        16 -> {
            val viewModel = target as PassDetailViewModel
            val context = arg as Context
            // Builds a plain button whose click is routed to the view model through ClickHandler.
            ImageButton(context).apply {
                setBackgroundResource(R.drawable.button_plain_light_background)
                scaleType = ImageView.ScaleType.CENTER
                setOnClickListener(ClickHandler(viewModel, 18))
            }
        }
        17 -> {
            val detail = target as PassReservationDetail
            val context = arg as Context
            // Builds the reservation image view, centered inside its bounds, for the argument
            // context.
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                detail.imageUrl?.let { loadFromPicasso(it) }
                setImageResource(detail.image)
            }
        }
        18 -> {
            val activity = target as LorroVioLandingComposeActivity
            val permit = arg as LorroVioCardUiModel
            // The card's id, type and image are copied into a SearchResultItemData so
            // IntentFactory can choose the destination screen. A null intent means nothing
            // happens.
            val data = SearchResultItemData().apply {
                entityId = permit.permitId
                entityType = permit.entityType
                previewImageUrl = permit.imageUrl
            }
            IntentFactory.createIntent(activity, data)?.let { intent ->
                activity.finishActivity(0)
                activity.startActivityAnimated(intent)
            }
            Unit
        }
        // Does nothing and returns Unit.
        19 -> Unit
        20 -> {
            val activity = target as SearchLorroVioComposeActivity
            val permit = arg as LorroVioSearchItem
            val data = SearchResultItemData().apply {
                entityId = permit.permitId
                entityType = permit.entityType
                previewImageUrl = permit.imageUrl
            }
            // Same mapping as the landing card, but the search screen starts the intent directly,
            // with no finish call and no animation.
            IntentFactory.createIntent(activity, data)?.let(activity::startActivity)
            Unit
        }
        21 -> {
            val activity = target as LorroVioDetailsComposeActivity
            // Only true marks the item as a favorite; false leaves the current state unchanged
            // rather than clearing it.
            if (arg as Boolean) activity.getViewModel().uiState.update { it.copy(isFavorite = true) }
            Unit
        }
        22 -> {
            val activity = target as RecareaDetailsComposeActivity
            // Behaves the same for the rec area screen: true sets isFavorite, and false leaves it
            // untouched.
            if (arg as Boolean) activity.getViewModel().uiState.update { it.copy(isFavorite = true) }
            Unit
        }
        23 -> {
            // The dispatcher runs only when a signed-in account id or a guest account id is
            // non-empty.
            if (!getAccountAPI().accountID.isNullOrEmpty() || !getAccountAPI().guestAccountId.isNullOrEmpty()) {
                (target as CallbackDispatcher).invoke()
            }
            Unit
        }
        // The argument supplies the placement scope, and the target is placed at the origin within
        // it.
        24 -> { with(arg as Placeable.PlacementScope) { (target as Placeable).place(0, 0) }; Unit }
        25 -> {
            val f = target as ReservationPassDetailViewModel
            val context = arg as Context
            ImageView(context).apply {
                // One specific facility gets a fixed drawable, a background and vertical padding
                // taken from a dimension resource. Every other facility follows the image-loading
                // path below.
                if (f.facilityId == "7005cd6e-8386-458e-b4b1-8b382bf70889") {
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_edge_stitched))
                    setBackgroundResource(R.drawable.edge_pass_image_background)
                    val pad = context.resources.getDimensionPixelOffset(R.dimen.position_highlight_line)
                    setPadding(0, pad, 0, pad)
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                } else {
                    // loaded is false when there is no URL or the load call returns false. In that
                    // case a placeholder is shown and the image is fetched by asset id, using ""
                    // when the id is null.
                    val loaded = f.imgUrl?.let { loadFromPicasso(it) } ?: false
                    if (!loaded) {
                        setImageResource(R.drawable.image_placeholder_banner)
                        fetchShowPrimaryEntityImage(
                            context,
                            f.assetId.orEmpty(),
                            "asset",
                            this,
                            ValueMapper(14),
                            ValueMapper(15),
                        )
                    }
                    setPadding(0, 0, 0, 0)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    // The tint is black with alpha 0x90, which is 144 of 255, about 56% opacity.
                    backgroundTintList = ColorStateList.valueOf(Color.argb(0x90, 0, 0, 0))
                }
            }
        }
        26 -> {
            val spanned = target as Spanned
            val context = arg as Context
            // Wraps the styled text in a 12 sp text view colored from the theme's paragraph
            // attribute.
            TextView(context).apply {
                text = spanned
                textSize = 12.0f
                setTextColor(getColorFromAttr(context, R.attr.customParagraphColor))
            }
        }
        // Forwards only whether the field gained or lost focus.
        27 -> { (target as SearchInputHandler).invoke((arg as FocusState).isFocused); Unit }
        28 -> {
            val s0 = target as State<*>
            val item = arg as SearchSuggestItemData
            "${item.entityType}_${item.entityId}_${item.text}_${(s0.value as List<*>).indexOf(item)}"
        }
        else -> {
            // Any other kind treats the target as a Callable, returns its result and lets its
            // exception propagate.
            val listenerCallable = target as java.util.concurrent.Callable<*>
            listenerCallable.call()
        }
    }
}

/** The entity's primary image in [imageView]; [onError] gets the failure text, [onMedia] the image id. */
private fun fetchShowPrimaryEntityImage(
    context: android.content.Context?,
    entityId: String,
    entityType: String,
    imageView: android.widget.ImageView?,
    onMedia: (Any?) -> Any?,
    onError: (Any?) -> Any?,
) = com.seltalor.r1smobile.utilities.fetchShowPrimaryEntityImage(entityId, entityType, false, imageView, { onError(it) }, { onMedia(it) })
