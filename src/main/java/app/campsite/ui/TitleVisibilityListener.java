/*
 * Reacts to app bar offset changes by checking whether the collapsing toolbar currently shows a
 * title, then syncs the screen to that answer. The mode chosen at construction fixes which
 * fragment type the fragment is cast to. Each branch does four things: it reads the title, updates
 * a boolean flag on the fragment, shows or hides a title text view inside up to two action views,
 * and sets the status bar icons. The menu is invalidated only when the flag actually changes. Only
 * the toolbar's title, never the offset number, drives the outcome.
 */
package app.campsite.ui;

import app.binding.LorroVioLandingFragmentBinding;
import app.campground.detail.BaseCampgroundFragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.seltalor.r1smobile.R;
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainFragment;
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment;
import com.seltalor.r1smobile.activities.permit.tree.LorroVioLandingFragment;
import com.seltalor.r1smobile.utilities.ExtensionsKt;
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;


public final class TitleVisibilityListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * 0 casts the fragment to CampsiteFragment, 1 to LorroVioLandingFragment, 2 to
     * BaseCampgroundFragment, and any other value to CampgroundMainFragment. A mismatched fragment
     * throws ClassCastException on the first offset change.
     */
    public final int mode;
    public final Fragment fragment;
    public final AppCompatActivity activity;

    public TitleVisibilityListener(Fragment fragment, AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // True when the collapsing title is null or has length 0. A title with one or more
        // characters gives false.
        boolean noTitle;
        View titleView;
        switch (this.mode) {
            case 0:
                CampsiteFragment campsiteFragment = (CampsiteFragment) this.fragment;
                SubtitleCollapsingToolbarLayout collapsingToolbarLayout = campsiteFragment.getBinding().appBarBlur.getCollapsingToolbarLayout();
                CharSequence title = collapsingToolbarLayout.getTitle();
                if (title != null && title.length() != 0) {
                    noTitle = false;
                } else {
                    noTitle = true;
                }
                AppCompatActivity campsiteActivity = this.activity;
                // Checking the stored flag first means the options menu is rebuilt only when the
                // title appears or disappears, not on every offset callback.
                if (noTitle != campsiteFragment.useAccentColor) {
                    campsiteFragment.useAccentColor = noTitle;
                    campsiteActivity.invalidateOptionsMenu();
                }
                View contentView = campsiteFragment.contentView;
                // Missing action views, or action views without the title child, are skipped
                // without error.
                if (contentView != null && (titleView = contentView.findViewById(R.id.AppBarTitleTextView)) != null) {
                    // 0 and 8 are View.VISIBLE and View.GONE, so the small title shows only while
                    // the collapsing title is absent.
                    titleView.setVisibility(noTitle ? 0 : 8);
                }
                View bottomView = campsiteFragment.bottomView;
                if (bottomView != null && (titleView = bottomView.findViewById(R.id.AppBarTitleTextView)) != null) {
                    titleView.setVisibility(noTitle ? 0 : 8);
                }
                // Runs on every offset callback, even when the flag did not change.
                ExtensionsKt.configStatusBarIcons(campsiteActivity, noTitle);
                return;
            case 1:
                LorroVioLandingFragment lorroVioLandingFragment = (LorroVioLandingFragment) this.fragment;
                // Unlike mode 0, the binding may be null here. A null binding counts as no title,
                // so the flag becomes true.
                LorroVioLandingFragmentBinding binding = (LorroVioLandingFragmentBinding) lorroVioLandingFragment.getBinding();
                CharSequence permitTitle = binding != null ? binding.collapsingToolbar.getTitle() : null;
                if (permitTitle != null && permitTitle.length() != 0) {
                    noTitle = false;
                } else {
                    noTitle = true;
                }
                AppCompatActivity permitActivity = this.activity;
                if (noTitle != lorroVioLandingFragment.useLightToolbar) {
                    lorroVioLandingFragment.useLightToolbar = noTitle;
                    permitActivity.invalidateOptionsMenu();
                }
                View footerView = lorroVioLandingFragment.shareActionView;
                if (footerView != null && (titleView = footerView.findViewById(R.id.AppBarTitleTextView)) != null) {
                    titleView.setVisibility(noTitle ? 0 : 8);
                }
                ExtensionsKt.configStatusBarIcons(permitActivity, noTitle);
                return;
            case 2:
                BaseCampgroundFragment baseCampgroundFragment = (BaseCampgroundFragment) this.fragment;
                AppBarBlurLayout toolbarLayout = baseCampgroundFragment.getToolbarLayout();
                // Each step tolerates null. A fragment without a toolbar layout or collapsing
                // layout is treated as having no title, and its flag and icons are still updated.
                SubtitleCollapsingToolbarLayout blurCollapsingToolbarLayout = toolbarLayout != null ? toolbarLayout.getCollapsingToolbarLayout() : null;
                CharSequence campgroundTitle = blurCollapsingToolbarLayout != null ? blurCollapsingToolbarLayout.getTitle() : null;
                if (campgroundTitle != null && campgroundTitle.length() != 0) {
                    noTitle = false;
                } else {
                    noTitle = true;
                }
                AppCompatActivity campgroundActivity = this.activity;
                if (noTitle != baseCampgroundFragment.useLightToolbar) {
                    baseCampgroundFragment.useLightToolbar = noTitle;
                    campgroundActivity.invalidateOptionsMenu();
                }
                View favoriteActionView = baseCampgroundFragment.favoriteActionView;
                if (favoriteActionView != null && (titleView = favoriteActionView.findViewById(R.id.AppBarTitleTextView)) != null) {
                    titleView.setVisibility(noTitle ? 0 : 8);
                }
                View shareActionView = baseCampgroundFragment.shareActionView;
                if (shareActionView != null && (titleView = shareActionView.findViewById(R.id.AppBarTitleTextView)) != null) {
                    titleView.setVisibility(noTitle ? 0 : 8);
                }
                ExtensionsKt.configStatusBarIcons(campgroundActivity, noTitle);
                return;
            default:
                // Unlike the other branches, this one writes alertActive and then calls
                // updateAlertVisibility on every callback. Because that call comes last, it sees
                // the flag value just written.
                CampgroundMainFragment campgroundMainFragment = (CampgroundMainFragment) this.fragment;
                SubtitleCollapsingToolbarLayout mainCollapsingToolbarLayout = campgroundMainFragment.getBinding().appBar.getCollapsingToolbarLayout();
                CharSequence mainTitle = mainCollapsingToolbarLayout.getTitle();
                if (mainTitle != null && mainTitle.length() != 0) {
                    noTitle = false;
                } else {
                    noTitle = true;
                }
                AppCompatActivity mainActivity = this.activity;
                if (noTitle != campgroundMainFragment.alertActive) {
                    campgroundMainFragment.alertActive = noTitle;
                    mainActivity.invalidateOptionsMenu();
                }
                View menuView = campgroundMainFragment.menuView;
                if (menuView != null && (titleView = menuView.findViewById(R.id.AppBarTitleTextView)) != null) {
                    titleView.setVisibility(noTitle ? 0 : 8);
                }
                View alertView = campgroundMainFragment.alertView;
                if (alertView != null && (titleView = alertView.findViewById(R.id.AppBarTitleTextView)) != null) {
                    titleView.setVisibility(noTitle ? 0 : 8);
                }
                ExtensionsKt.configStatusBarIcons(mainActivity, noTitle);
                campgroundMainFragment.updateAlertVisibility();
                return;
        }
    }
}
