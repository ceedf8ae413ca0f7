/*
 * View binding for three layouts sharing one type: variant 0 is rooted at a ScrollView, 1 at a
 * CoordinatorLayout and 2 at a LinearLayout, and getRoot casts rootView back per variant. The
 * general constructor takes the variant from its caller. bind only builds variant 2, from a
 * LinearLayout holding a title, a read-more text and a divider.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import com.seltalor.r1smobile.R;

public final class ScrollContentBinding implements ViewBinding {
    public final View divider;
    public final int variant;
    public final Object extraContent;
    public final TextView titleText;
    public final ViewGroup rootView;

    /**
     * The caller must pass a root of the type getRoot casts to for i, or getRoot throws
     * ClassCastException. extra may be any object.
     */
    public ScrollContentBinding(ViewGroup rootView, ViewGroup dividerGroup, TextView titleView, Object extra, int i) {
        this.variant = i;
        this.rootView = rootView;
        this.divider = dividerGroup;
        this.titleText = titleView;
        this.extraContent = extra;
    }

    public ScrollContentBinding(LinearLayout rootView, TextView titleText, TextView extraText, View divider) {
        this.variant = 2;
        this.rootView = rootView;
        this.titleText = titleText;
        this.extraContent = extraText;
        this.divider = divider;
    }

    public static ScrollContentBinding bind(View rootView) {
        // id starts at the title's id, so if the first lookup fails the throw below still names it
        // without a separate else branch.
        int id = R.id.details_header_title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.details_header_title);
        if (titleText != null) {
            TextView extraText = (TextView) ViewBindings.findChildViewById(rootView, R.id.details_header_read_more);
            if (extraText != null) {
                View divider = ViewBindings.findChildViewById(rootView, R.id.description_divider);
                if (divider != null) {
                    // The read-more text is stored in extraContent as an Object, so cast it back
                    // to TextView before using it.
                    return new ScrollContentBinding((LinearLayout) rootView, titleText, extraText, divider);
                }
                id = R.id.description_divider;
            } else {
                id = R.id.details_header_read_more;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        // Any variant other than 0 or 1 takes the LinearLayout cast.
        switch (this.variant) {
            case 0:
                return (ScrollView) this.rootView;
            case 1:
                return (CoordinatorLayout) this.rootView;
            default:
                return (LinearLayout) this.rootView;
        }
    }

    /** The app bar (variant 1) or the section header row (variant 2) held in divider. */
    public View getToolbarLayout() {
        return divider;
    }

    /**
     * Returns the same view as getRoot, but without a cast.
     */
    public View getDescriptionContainer() {
        return rootView;
    }
}
