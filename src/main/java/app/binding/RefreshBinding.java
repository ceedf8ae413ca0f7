/*
 * Holds a pull-to-refresh screen: the SwipeRefreshLayout root, an alert view, a second refresh
 * layout, three text views and four nested bindings for content, loading, the title form and
 * navigation. Each nested binding covers its own subtree, so their views are reached through them.
 * kind is recorded, but getRoot returns root in both branches.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltalor.r1smobile.views.AlertView;

import androidx.viewbinding.ViewBinding;

public final class RefreshBinding implements ViewBinding {
    public final SwipeRefreshLayout root;

    public final int kind;
    public final AlertView alertView;
    /**
     * A field separate from root; the constructor accepts the same view for both or two different
     * ones.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final ContentBinding content;
    /**
     * Loading comes from a MultiLayoutBinding here, whereas FormBinding and ScreenBinding nest a
     * ProgressBinding.
     */
    public final MultiLayoutBinding loading;
    public final ScreenFormBinding titleBinding;
    public final NavigationBinding navigation;

    public RefreshBinding(SwipeRefreshLayout root,
                          AlertView alertView,
                          SwipeRefreshLayout refreshLayout,
                          TextView firstText,
                          TextView secondText,
                          TextView thirdText,
                          ContentBinding content,
                          MultiLayoutBinding loading,
                          ScreenFormBinding titleBinding,
                          NavigationBinding navigation,
                          int kind) {
        this.kind = kind;
        this.root = root;
        this.alertView = alertView;
        this.refreshLayout = refreshLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.content = content;
        this.loading = loading;
        this.titleBinding = titleBinding;
        this.navigation = navigation;
    }

    @Override
    public final View getRoot() {
        // Any kind value, known or not, yields the same root.
        switch (kind) {
            case 0:
                return root;
            default:
                return root;
        }
    }
}
