/*
 * Shows the tree-permit landing page inside a fragment. When the view is created, it wires
 * swipe-to-refresh, the cards and the buttons, fills in the description text (shortened when
 * long), and sets up banners, the app bar and the toolbar. It also starts loading through
 * refreshData, which shows the refresh indicators and launches SwitchingSuspendLambda in
 * lifecycleScope. showErrorMessage sets errorShown and shows the permit-search error text. The
 * NavItemListener callbacks share a tree-permit link, update ProductStateHelper, or open a result
 * screen built by IntentFactory.
 */
package com.seltalor.r1smobile.activities.permit.tree

import android.os.Bundle

import android.content.Intent
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.campsite.ui.TitleVisibilityListener
import app.campground.detail.ViewBindingCampgroundFragment
import app.binding.LorroVioLandingFragmentBinding
import app.booking.view.EntityCardModel
import app.booking.view.NavItemListener
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.configStatusBarIcons
import com.seltalor.r1smobile.utilities.finishActivity
import com.seltalor.r1smobile.utilities.getMenuItemColor
import com.seltalor.r1smobile.utilities.initAndConfigVisibility
import com.seltalor.r1smobile.utilities.startActivityAnimated
import app.ui2.ProductStateHelper
import helpers.setCardAndErrorVisibility
import app.search.ui2.IntentFactory
import kotlinx.coroutines.launch
import app.campground.SwitchingSuspendLambda
import app.pass.FragmentMenuProvider
import app.permit.ViewActionListener
import app.lorrovio.PermitLandingBindingInflater
import app.lorrovio.PermitLandingClickListener

/**
 * The binding comes from PermitLandingBindingInflater and may be null, so every use below is a
 * safe call that does nothing when the binding is absent.
 */
class LorroVioLandingFragment : ViewBindingCampgroundFragment<LorroVioLandingFragmentBinding>(
    PermitLandingBindingInflater()), NavItemListener {

    /**
     * Only showErrorMessage sets this, and nothing in this class sets it back to false.
     */
    var errorShown = false

    fun showErrorMessage() {
        errorShown = true
        setCardAndErrorVisibility(getString(R.string.err_permit_search))
    }

    override fun applyNavigationIcon() {
        // A light toolbar clears the icon's color filter and uses the dark back icon. Otherwise
        // the arrow icon is tinted with the non-light menu item color.
        if (useLightToolbar) {
            binding?.toolbar?.navigationIcon?.clearColorFilter()
            binding?.toolbar?.setNavigationIcon(R.drawable.ic_back_dark)
        } else {
            binding?.toolbar?.setNavigationIcon(R.drawable.ic_arrow_back)
            binding?.toolbar?.navigationIcon?.setTint(
                getMenuItemColor(
                    light = false
                )
            )
        }
    }

    override fun onFavoriteUpdated() {
        // The shared text is the configured EXTERNAL_URL followed by "/tree-permits", offered
        // through a system chooser whose title includes the tree-permit label.
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(
                Intent.EXTRA_TEXT, getConfiguration().EXTERNAL_URL.plus("/tree-permits")
            )
        }

        startActivity(
            Intent.createChooser(shareIntent, "Share " + getString(R.string.inneract_grid_tree_permit) + " to...")
        )
    }

    override fun onSelected(entityCardModel: EntityCardModel) {
        // Update the product state helper
        ProductStateHelper.select(entityCardModel)
    }

    override fun onViewAttached(entityCardModel: EntityCardModel, view: View) {
        // Only the id, type and preview image are copied from the card, and IntentFactory builds
        // the target intent from these.
        val searchResultItemData = SearchResultItemData()
        searchResultItemData.entityId = entityCardModel.id
        searchResultItemData.entityType = entityCardModel.type
        searchResultItemData.previewImageUrl = entityCardModel.img

        val intent = IntentFactory.createIntent(getActivity(), searchResultItemData)
        // When IntentFactory returns null or the fragment has no activity, nothing happens.
        // Otherwise finishActivity(0) is called before the animated start.
        if (intent != null) {
            val activity = getActivity()
            activity?.let {
                this@LorroVioLandingFragment.finishActivity(0)
                activity.startActivityAnimated(intent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same refreshData serves both pull-to-refresh and the first load on the next line.
        binding?.content?.swipeRefresh?.setOnRefreshListener { refreshData() }
        refreshData()
        binding?.content?.actionButton?.setOnClickListener(PermitLandingClickListener(this, 0))

        val fullTextString = activity?.getString(R.string.dj_t_permit)
        val truncationLength = 240
        var shortText = fullTextString

        // Text over 250 characters is cut at the first space at or after index 240. For example,
        // with a 300-character text whose first space from 240 is at 245, substring(0, 245) plus
        // "..." gives 248 characters. If there is no such space, indexOf returns -1 and the cut
        // falls at 240.
        if ((fullTextString?.length ?: 0) > 250) {
            val spacePosition = fullTextString?.indexOf(" ", truncationLength)
            var index = -1
            if (spacePosition != null) {
                index = spacePosition
            }
            val position = if (index != -1) index else truncationLength
            shortText = fullTextString?.substring(0, position)
            shortText = shortText + "..."

            // The short text passes through Html.fromHtml and is reduced to a plain string. The
            // extraContent listener receives both the short and the full text.
            binding?.content?.scrollContent?.titleText?.text = Html.fromHtml(shortText, Html.FROM_HTML_MODE_LEGACY).toString()
            binding?.content?.scrollContent?.extraContent?.visibility = View.VISIBLE
            binding?.content?.scrollContent?.extraContent?.setOnClickListener(ViewActionListener(this, shortText, fullTextString, 1))
        } else {
            binding?.content?.scrollContent?.extraContent?.visibility = View.GONE
            // Short texts are shown unchanged and the extra-content control is hidden.
            binding?.content?.scrollContent?.titleText?.text = fullTextString
        }

        // Lets any clickable link spans in the title text respond to taps.
        binding?.content?.scrollContent?.titleText?.movementMethod = LinkMovementMethod.getInstance()
        // This sets isRefreshing back to false right after refreshData, called above, set it to
        // true. The progress bar stays visible.
        binding?.content?.swipeRefresh?.isRefreshing = false
        binding?.content?.scrollContent?.divider?.visibility = View.GONE

        // The cards and the feature button share one listener class, told apart only by the index
        // passed in.
        binding?.content?.firstCard?.setOnClickListener(PermitLandingClickListener(this, 1))
        binding?.content?.secondCard?.setOnClickListener(PermitLandingClickListener(this, 2))
        binding?.content?.featureButton?.setOnClickListener(PermitLandingClickListener(this, 3))

        getActivity()?.let { configStatusBarIcons(it, true) }

        binding?.let {
            initAndConfigVisibility(
                it.appBar, context?.getString(R.string.inneract_grid_tree_permit), binding?.topBanner,
                binding?.middleBanner, binding?.bottomBanner, getActivity()
            )
        }

        // All the toolbar and menu setup below needs an AppCompatActivity. Any other host returns
        // early and skips it.
        val activity = getActivity()
        val lastActivity = activity as? AppCompatActivity
        if (lastActivity == null) {
            return
        }

        binding?.appBar?.addOnOffsetChangedListener(TitleVisibilityListener(this, lastActivity, 1))
        binding?.toolbar?.setNavigationContentDescription(R.string.navBack)
        binding?.toolbar?.setNavigationIcon(R.drawable.ic_back_dark)
        // The toolbar must be installed before supportActionBar is read on the next lines, so that
        // the title setting applies to this toolbar.
        lastActivity.setSupportActionBar(binding?.toolbar)

        val mSupportActionBar = lastActivity.supportActionBar
        mSupportActionBar?.setDisplayShowTitleEnabled(false)
        // Because the menu provider is tied to viewLifecycleOwner, it is removed when the
        // fragment's view is destroyed.
        lastActivity.addMenuProvider(FragmentMenuProvider(this, 2), this.viewLifecycleOwner)
    }

    fun refreshData() {
        binding?.content?.swipeRefresh?.isRefreshing = true
        binding?.content?.progressBar?.visibility = View.VISIBLE

        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
        // fragment itself is destroyed.
        lifecycleScope.launch(block = SwitchingSuspendLambda(this, null, 8))
    }
}
