/*
 * View binding that keeps a root and two child views for several small layouts, with variant
 * recording which root type getRoot casts back to. Each static bind method looks up its required
 * children one at a time. It stops at the first one missing and throws NullPointerException naming
 * that id's resource. When all are present it builds the binding with its own variant: 0 for the
 * dates buttons, 1 for the secondary layout, 4 for the toolbar. No bind method here produces
 * variant 2 or 3; those come only through the constructors.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import com.seltalor.r1smobile.R;

public final class MultiLayoutBinding implements ViewBinding {
    public final int variant;
    public final View firstView;
    public final View secondView;
    public final ViewGroup rootView;

    public MultiLayoutBinding(ViewGroup rootView2, View view, View view2, int i) {
        this.variant = i;
        this.rootView = rootView2;
        this.firstView = view;
        this.secondView = view2;
    }

    /** A row of four buttons, of which the first two are kept. */
    public MultiLayoutBinding(ViewGroup rootView2, View view, View view2, View view3, View view4, int i) {
        this(rootView2, view, view2, i);
    }

    public static MultiLayoutBinding bindPrimary(View rootView) {
        int id;
        Button firstView = (Button) ViewBindings.findChildViewById(rootView, R.id.dates_reset_button);
        if (firstView != null) {
            Button secondView = (Button) ViewBindings.findChildViewById(rootView, R.id.dates_done_button);
            if (secondView != null) {
                // The root is cast to ConstraintLayout, matching getRoot's branch for variant 0.
                return new MultiLayoutBinding((ConstraintLayout) rootView, firstView, secondView, 0);
            }
            id = R.id.dates_done_button;
        } else {
            id = R.id.dates_reset_button;
        }
        // id holds whichever lookup failed first, and getResourceName turns it into the full
        // resource name used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static MultiLayoutBinding bindSecondary(View rootView) {
        int id;
        LinearLayout firstView = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296958);
        if (firstView != null) {
            TextView secondView = (TextView) ViewBindings.findChildViewById(rootView, 2131297468);
            if (secondView != null) {
                // The third and fourth lookups are only checked for presence. Their views are not
                // stored, because the binding keeps just two children.
                if (((TextView) ViewBindings.findChildViewById(rootView, 2131297474)) == null) {
                    id = 2131297474;
                } else if (((TextView) ViewBindings.findChildViewById(rootView, 2131297563)) != null) {
                    return new MultiLayoutBinding((ConstraintLayout) rootView, firstView, secondView, 1);
                } else {
                    id = 2131297563;
                }
            } else {
                id = 2131297468;
            }
        } else {
            id = 2131296958;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static MultiLayoutBinding bindToolbar(View rootView) {
        int id;
        Button firstView = (Button) ViewBindings.findChildViewById(rootView, R.id.main_action_button);
        if (firstView != null) {
            TextView secondView = (TextView) ViewBindings.findChildViewById(rootView, R.id.common_toolbar_title);
            if (secondView != null) {
                // Variant 4 falls into getRoot's default branch, which casts to Toolbar, the same
                // type the root is cast to here.
                return new MultiLayoutBinding((Toolbar) rootView, firstView, secondView, 4);
            }
            id = R.id.common_toolbar_title;
        } else {
            id = R.id.main_action_button;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        // The cast must match the root type stored by the chosen bind method or constructor, or it
        // throws ClassCastException. Variants 0 and 1 both expect a ConstraintLayout, and any
        // value outside 0 to 3 expects a Toolbar.
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.rootView;
            case 1:
                return (ConstraintLayout) this.rootView;
            case 2:
                return (ScrollView) this.rootView;
            case 3:
                return (SwipeRefreshLayout) this.rootView;
            default:
                return (Toolbar) this.rootView;
        }
    }
}
