/*
 * Factory for PassLandingNewFragment that supplies either the view binding or the tab adapter, as
 * chosen by switching_field. Case 0 inflates pass_landing_new_frag and checks seven child IDs in a
 * fixed order. It then builds a PassLandingNewBinding from the root and six of those views, or
 * throws a NullPointerException that names the first one missing. Any other value returns a new
 * PassTabsAdapter for the fragment.
 */
package app.adapters;

import Rc.a_2;
import T8.M7;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import app.binding.PassLandingNewBinding;
import com.seltalor.r1smobile.R;
import com.seltalor.r1smobile.activities.pass.v2.PassLandingNewFragment;
import com.seltalor.r1smobile.activities.pass.v2.views.IAHeaderView;
import com.seltalor.r1smobile.views.CustomToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class PassLandingViewFactory implements a_2 {
    public final PassLandingNewFragment this$0;
    public final int switching_field;

    public PassLandingViewFactory(PassLandingNewFragment this$0, int i) {
        this.switching_field = i;
        this.this$0 = this$0;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                View viewInflate = this.this$0.p().inflate(R.layout.pass_landing_new_frag, null, false);
                // i is updated before each lookup, so at the throw below it holds the ID whose
                // lookup returned null.
                int i = R.id.appBarLayout;
                AppBarLayout appBarLayout = (AppBarLayout) M7.a(R.id.appBarLayout, viewInflate);
                if (appBarLayout != null) {
                    i = R.id.collapsing_toolbar_layout;
                    CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) M7.a(R.id.collapsing_toolbar_layout, viewInflate);
                    if (collapsingToolbarLayout != null) {
                        i = R.id.divider;
                        // The divider must exist, but it is not passed to the binding.
                        if (M7.a(R.id.divider, viewInflate) != null) {
                            i = R.id.iaHeaderView;
                            IAHeaderView iAHeaderView = (IAHeaderView) M7.a(R.id.iaHeaderView, viewInflate);
                            if (iAHeaderView != null) {
                                i = R.id.pager;
                                ViewPager2 viewPager2 = (ViewPager2) M7.a(R.id.pager, viewInflate);
                                if (viewPager2 != null) {
                                    i = R.id.tabLayout;
                                    TabLayout tabLayout = (TabLayout) M7.a(R.id.tabLayout, viewInflate);
                                    if (tabLayout != null) {
                                        i = R.id.toolbar;
                                        CustomToolbar customToolbar = (CustomToolbar) M7.a(R.id.toolbar, viewInflate);
                                        if (customToolbar != null) {
                                            // The root is cast to CoordinatorLayout, so the
                                            // layout's root element must be one.
                                            return new PassLandingNewBinding((CoordinatorLayout) viewInflate, appBarLayout, collapsingToolbarLayout, iAHeaderView, viewPager2, tabLayout, customToolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: if every view is present except the toolbar, i ends as R.id.toolbar and
                // the message ends with that ID's resource name.
                String resourceName = viewInflate.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            default:
                return new PassTabsAdapter(this.this$0);
        }
    }
}
