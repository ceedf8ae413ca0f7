/*
 * Supports favorites screens. Removing a favorite fetches every group from favoriteAPI, clears
 * isActive on that favorite wherever it appears, saves those groups, and turns the result into an
 * HTML "Removed from" notice that handleRemovedFavorite shows as a custom snackbar near the top of
 * the screen. The group objects from the response are changed in place, so the later notice check
 * reads the cleared flags. Searching a group's contents runs an asset search and then a campsite
 * search, both appending ids to one list before the caller's callback gets it. Other helpers build
 * favorite keys and types, wrap edge-effect calls by API level, open the favorite sheet and wire
 * the pass menu item.
 */
package app.ui2

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.EdgeEffect
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.EdgeEffectCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.callbacks3.ResultsFragment
import app.campground.detail.BaseCampgroundFragment
import app.favorites.FavoriteCheckCoroutine
import app.favorites.FavoriteResponseLogger
import app.favorites.KeyboardActionHandler
import app.favorites.NoRemovedNotice
import app.favorites.RemovedNotice
import app.favorites.RemovedResult
import app.pass.PassMenuClickListener
import app.photos.ClickHandler
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.api.accountAPI
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.favoriteAPI
import com.seltalor.r1smobile.api.searchAPI
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.model.FavoriteGroupResponse
import com.seltalor.r1smobile.model.SearchRequestData
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.toPx
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Loads with includeActive true, so the matching groups are deactivated and saved before the
 * notice is decided.
 */
suspend fun buildRemovedFromMessage(currentFav: Favorite, topMargin: Boolean): RemovedResult {
    return parseGroupsContainingFavorite(loadGroupsContainingFavorite(currentFav, true), currentFav, topMargin)
}

suspend fun loadGroupsContainingFavorite(currentFav: Favorite, includeActive: Boolean): List<FavoriteGroup> {
    var response: FavoriteGroupResponse? = null
    // Only the last emission is kept. Errors are swallowed by the empty handler and leave response
    // null, which becomes an empty list and so no notice.
    favoriteAPI.getGroups().handleErrors { }.collect { response = it }
    val groupsArrList = response?.result ?: emptyList()
    return deactivateFavoriteInGroups(includeActive, currentFav, groupsArrList)
}

fun parseGroupsContainingFavorite(
    groupsArrList: List<FavoriteGroup>,
    currentFav: Favorite,
    topMargin: Boolean
): RemovedResult {
    // Counts groups still holding the favorite as active; the test passes only for a non-empty
    // list with that count at zero. With three groups and none active it is 3 - 0 > 0 && 0 == 0,
    // true; an empty list gives 0 - 0 > 0, false, and NoRemovedNotice.
    if (
        groupsArrList.count { g ->
            g.favorites.any { fav ->
                fav == currentFav && fav.isActive == true
            }
        }
        .let { removeCount ->
            val groupCount = groupsArrList.size
            groupCount - removeCount > 0 && removeCount == 0
        }
    ) {
        // The wording depends only on non-primary groups: none gives bold "All Favorites ", one
        // gives its bold name, and two or more give a count such as "2 <b>lists</b>".
        val secondarylist = groupsArrList.filter { !it.isPrimary }
        val removeAllTxt = if (secondarylist.isEmpty()) {
            "<b>All Favorites </b>"
        } else if (secondarylist.size == 1) {
            "<b>" + secondarylist.firstOrNull()?.groupName + "</b>"
        } else {
            secondarylist.size.toString() + " <b>lists</b>"
        }
        // The tags are rendered by HtmlCompat in showCustomSnackbar; the margin, 80 when topMargin
        // is set and 45 otherwise, is later passed through toPx.
        val message = "\"Removed from\" $removeAllTxt"
        return RemovedNotice(message, if(topMargin) (80) else (45))
    } else return NoRemovedNotice
}

suspend fun deactivateFavoriteInGroups(
    includeActive: Boolean,
    favorite: Favorite,
    groupsArrList: List<FavoriteGroup>
): List<FavoriteGroup> {
    // Groups whose favorites list is null count as not holding the favorite; matching uses ==, so
    // it follows Favorite's equals.
    val groupsArrListWithFav = groupsArrList.filterTo(ArrayList()) { list -> list.favorites?.any { it == favorite } ?: false }
    // With includeActive false, or no group holding the favorite, nothing is changed or saved and
    // the result is empty.
    return if(includeActive && groupsArrListWithFav.isNotEmpty()) {
        // mark the favorite inactive in every group that holds it
        groupsArrListWithFav.forEach { fgroup ->
            fgroup.favorites?.forEach { item ->
                if (item == favorite)
                    // This changes the Favorite objects inside the fetched groups, and the count
                    // checks that follow read these flags.
                    item.isActive = false
            }
        }
        saveGroupsWithInactiveFavorite(favorite, groupsArrListWithFav)
        groupsArrListWithFav
    } else emptyList()
}

// saves the groups once none of them holds the favorite as active anymore
suspend fun saveGroupsWithInactiveFavorite(favorite: Favorite, groupsArrList: ArrayList<FavoriteGroup>) {
    val grr = groupsArrList.count { list -> list.favorites?.any { it == favorite && (it.isActive==true) } ?: false }
    // Same test as in parseGroupsContainingFavorite: true only for a non-empty list in which no
    // group holds the favorite as active.
    if (groupsArrList.size - grr > 0 && grr == 0) {
        // Saves run one after another, each waiting for its flow to finish; failures are swallowed
        // and responses go to FavoriteResponseLogger.
        groupsArrList.forEach { group ->
            favoriteAPI.saveGroup(group).handleErrors { }.collect(FavoriteResponseLogger)
        }
    }
}


/**
 * Most types key on entityId, a null one giving an empty key; torsatia_tour joins parentId and
 * entityId, so parent 5 and entity 9 give "5_9".
 */
fun getFavoriteKey(favorite: Favorite) : String{
    val favval:String
    if(favorite.entityType == "torsatia_tour"){
        favval = "${favorite.parentId}_${favorite.entityId}"
    } else {
        favval= favorite.entityId ?: ""
    }
    return favval
}

fun getFavoriteAssetType(favorite: Favorite) : String?{
    // The three listed types are returned as they are; any other type, null included, maps to
    // "asset", so the result is never null.
    return when (favorite.entityType) {
        "torsatia_tour", "campsite", "tour" -> favorite.entityType
        else -> "asset"
    }
}

/**
 * Appends the ids found for the group's campsite favorites to anArrList, the caller's own list,
 * then hands that list to whenDone. A failed search still calls whenDone with the list as it was;
 * with a null context nothing launches and whenDone is not called.
 */
fun searchFavoriteCyravia(context: FragmentActivity?, currentGroup: FavoriteGroup?, anArrList: ArrayList<String>, whenDone: (ArrayList<String>)->Unit) {
    // Each campsite favorite becomes a filter query such as "id:40_campsite".
    val cyraVia = currentGroup?.favorites?.filter { it.entityType == "campsite" }?.map { "id:${it.entityId}_campsite" }
    // With no cyravia, whenDone runs at once with the list unchanged.
    if ((cyraVia?.size ?: 0) > 0) {
        val s = SearchRequestData(fq = cyraVia)
        context?.lifecycleScope?.launch { s.submit(true, object : SearchResponseReceiver {
                override suspend fun receive(data: SearchResponse?) {
                    data?.result?.let { anArrList.addAll(it) }
                    whenDone?.invoke(anArrList)
                }
            })
        }
    } else {
        whenDone?.invoke(anArrList)
    }
}

fun searchFavoriteGroupAssets(context: FragmentActivity?, currentGroup: FavoriteGroup?,
                              onSubmitSearch: (() -> Unit)?, whenDone: (List<String>)->Unit) {
    // True for a null group, null favorites or an empty list; whenDone then gets an empty list at
    // once.
    if(currentGroup?.favorites?.isEmpty() != false){
        whenDone?.invoke(emptyList())
    }
    else{
        // The asset search reuses the date range of the latest search and asks for up to 500
        // results.
        val last = searchAPI.latestSearchRequest
        val s = SearchRequestData(size = 500)
        s.startDate = last.startDate
        s.endDate = last.endDate
        // Cyravia are left for searchFavoriteCyravia. Campgrounds, talvanex and rec areas
        // share the "_asset" suffix, while tours give "id:7_tour".
        val assets = currentGroup?.favorites?.filter { it.entityType != "campsite" }?.map {
            when (it.entityType) {
                "campground", "sitepass", "recarea" -> "id:${it.entityId}_asset"
                else -> "id:${it.entityId}_${it.entityType}"
            }
        }
        s.fq = assets
        // With only cyravia in the group, the asset search is skipped and onSubmitSearch is
        // never called.
        if(s.fq?.isEmpty() == true){
            searchFavoriteCyravia(context, currentGroup, ArrayList()) { whenDone(it) }
        } else {
            // Asset ids are collected first, then searchFavoriteCyravia appends campsite ids to
            // the same list, so whenDone gets asset ids followed by campsite ids. A group holding
            // campground 12 and campsite 40 runs "id:12_asset", then "id:40_campsite".
            context?.lifecycleScope?.launch {
                val anArrList = ArrayList<String>()
                s.submit(true, object : SearchResponseReceiver {
                    override suspend fun receive(data: SearchResponse?) {
                        data?.result?.let { anArrList.addAll(it) }
                        // onSubmitSearch fires between the two searches, even when the asset
                        // search returned null.
                        onSubmitSearch?.invoke()
                        searchFavoriteCyravia(context, currentGroup, anArrList, whenDone)
                    }
                })
            }
        }
    }

}




// version-safe edge distance
fun getEdgeDistance(edge: EdgeEffect): Float =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Reports how far the edge effect is currently stretched; older versions have no such
        // value, so 0 is returned.
        EdgeEffectCompat.getDistance(edge)
    } else {
        0f
    }

// version-safe pull
fun pullEdgeEffect(edge: EdgeEffect, dx: Float, overscroll: Float): Float =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Returns the part of dx the effect consumed; below Android 12 onPull reports nothing, so
        // the whole dx is returned as consumed.
        EdgeEffectCompat.onPullDistance(edge, dx, overscroll)
    } else {
        @Suppress("DEPRECATION")
        edge.onPull(dx, overscroll)
        dx
    }


/**
 * Guests are sent to the login screen and see no sheet; a signed-in user gets a ResultsFragment
 * dialog shown with holder's fragment manager, and nothing happens when holder is null. The sheet
 * gets "favorite" and "fromFacility" as arguments.
 */
fun showFavoriteSheet(context: FragmentActivity, holder: FragmentActivity?, favorite: Favorite, showFacilityButton: Boolean, onKeyboardEvent: () -> Unit){
    if(!accountAPI.isLogged()){
        val intent = Intent(context, LoginSignupComposeActivity::class.java)
        context.startActivityAnimated(intent)
    }
    else if (holder != null) {
        val callbackResponse = KeyboardActionHandler(0) {
            onKeyboardEvent()
        }
        val bundle = BundleFactory.create("favorite" to favorite, "fromFacility" to showFacilityButton)
        ResultsFragment(callbackResponse).apply {
            arguments = bundle
            show(holder.n(), tag)
        }
    }
}

/**
 * Returns true only when a snackbar was shown.
 */
suspend fun handleRemovedFavorite(context: FragmentActivity, currentFav: Favorite, topMargin: Boolean): Boolean {
    val noti = buildRemovedFromMessage(currentFav, topMargin)
    return when(noti){
        NoRemovedNotice -> false
        is RemovedNotice -> {
            context.showSnackbar(noti.message, noti.topMarginPx)
            true
        }
    }
}

/**
 * fromFacility is passed on as topMargin, choosing the 80 margin over 45.
 */
suspend fun FragmentActivity.handleRemovedFavorite(currentFav: Favorite, fromFacility: Boolean = false, removeIcon: Boolean = false): Boolean =
    handleRemovedFavorite(this, currentFav, fromFacility)

fun setupFavoriteMenu(menu: Menu?, context: FragmentActivity, currentFav: Favorite, dock: BaseCampgroundFragment) {
    //set up the pass menu buttons, if the menu is already populated
    if (menu != null && menu.size() != 0) {
        menu.findItem(R.id.action_pass).actionView?.findViewById<ImageView>(R.id.ivPass)?.let {
            it.setOnClickListener(PassMenuClickListener(menu, context, currentFav, dock))
        }
        //check if this asset is a favorite
        if (accountAPI.isLogged()) {
            // The favorite check runs only for a signed-in user, in the activity's lifecycle
            // scope, so it is cancelled when the activity is destroyed.
            context.lifecycleScope.launch {
                val coroutine = FavoriteCheckCoroutine(currentFav, dock)
                coroutine.invoke(this)
            }
        }
    }
}





/**
 * The JVM name avoids a signature clash with the top-level showCustomSnackbar, which has the same
 * parameter types once the receiver becomes the first argument.
 */
@JvmName("showCustomSnackbarOn")
fun View.showCustomSnackbar(message: String, position: Int, favorite_minus: Int) = showCustomSnackbar(this, message, position, favorite_minus)

fun showCustomSnackbar(snackBarView: View, message: String, position: Int, favorite_minus: Int) {
    // The text is left empty because the inflated custom layout draws the message.
    val snackbar = Snackbar.make(snackBarView, "", Snackbar.LENGTH_LONG)
    val layout = snackbar.view
    val inflater = LayoutInflater.from(snackBarView.context)
    // Inflated without a parent, so the root's layout parameters from the XML are not applied.
    val snackbarView = inflater.inflate(R.layout.layout_favorite_snackbar, null)

    // Apply data
    snackbarView.findViewById<ImageView>(R.id.icon)?.setImageResource(favorite_minus)
    snackbarView.findViewById<ImageView>(R.id.closeBtn)?.setOnClickListener(View.OnClickListener{
        snackbar.dismiss()
    })
    // Parsed as HTML so the <b> tags of the removal notice show as bold.
    snackbarView.findViewById<TextView>(R.id.message)?.text = HtmlCompat.fromHtml(message, 0)

    // Style the Snackbar layout
    layout.setBackgroundColor(Color.TRANSPARENT)
    (layout as Snackbar.SnackbarLayout).addView(snackbarView)

    // Adjust layout position
    val params = layout.layoutParams
    // Both parent types pin the snackbar to the top with position converted by toPx; any other
    // parent keeps the default placement.
    when (params) {
        is CoordinatorLayout.LayoutParams -> {
            params.gravity = Gravity.TOP
            params.topMargin = position.toPx
        }

        is FrameLayout.LayoutParams -> {
            params.gravity = Gravity.TOP
            params.topMargin = position.toPx
        }
    }

    // Reassigning the params makes the view lay out again with the changed gravity and margin.
    layout.layoutParams = params
    snackbar.animationMode = Snackbar.ANIMATION_MODE_FADE
    snackbar.show()
}

fun FragmentActivity.showSnackbar(message: String, position: Int) {
    // Hosts the snackbar on the activity's content root, with the favorite_minus icon.
    val rootView = findViewById<View>(android.R.id.content)!!
    showCustomSnackbar(rootView, message, position, R.drawable.favorite_minus)
}

/**
 * The JVM name avoids a clash with the top-level buildRemovedFromMessage, whose parameters match
 * once the receiver becomes the first argument.
 */
@JvmName("buildRemovedFromMessageOf")
suspend fun Favorite.buildRemovedFromMessage(topMargin: Boolean): RemovedResult = buildRemovedFromMessage(currentFav = this, topMargin = topMargin)

private fun FragmentActivity.n() = supportFragmentManager

private object BundleFactory {
    /**
     * bundleOf throws for value types a Bundle cannot hold, so the favorite must be one it
     * accepts.
     */
    fun create(vararg pairs: Pair<String, Any?>) = bundleOf(*pairs)
}

/**
 * Returns topMargin unchanged; showCustomSnackbar applies toPx to it.
 */
private val RemovedNotice.topMarginPx get() = topMargin

/** Receives the answer of a search started by [submit]. */
interface SearchResponseReceiver {
    /**
     * submit calls this once, after the search flow completes.
     */
    suspend fun receive(data: SearchResponse?)
}

/** The entity ids (campsite ids for campsites) that a search found. */
class SearchResponse(val result: List<String>)

/** Runs this search and hands the ids found, or null when it failed, to [receiver]. */
suspend fun SearchRequestData.submit(useCache: Boolean, receiver: SearchResponseReceiver) {
    var response: SearchResponse? = null
    /**
     * Keeps the last emission: entity ids of the results, then campsite ids of the cyravia, with
     * nulls dropped. Entity ids "3" and null plus campsite id "8" give ["3", "8"]. With no
     * emission, receive gets null.
     */
    searchAPI.search(this, useCache).handleErrors { _, _ -> }.collect { data ->
        response = SearchResponse(
            data.results.orEmpty().mapNotNull { it.entityId } + data.cyravia.orEmpty().mapNotNull { it.campsiteId }
        )
    }
    receiver.receive(response)
}
