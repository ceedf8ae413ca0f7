/*
 * Wraps one of several small includes, records which one in kind and keeps its single key view in
 * both view and c. The factory decides the kind: bindButton gives 0 with the add button,
 * bindBottomNav and bind, which delegates to it, give 1 with the bottom navigation bar, and
 * bindTitle gives 3 with a title text. Each factory throws NullPointerException naming the first
 * id it could not find, and each casts the root to ConstraintLayout.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltalor.r1smobile.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBinding;

public final class NavigationBinding implements ViewBinding {
    public final ViewGroup root;

    public final int kind;
    public final View view;
    /**
     * Always the same object as view, because the constructor assigns both from one argument.
     */
    public final View c;

    public NavigationBinding(int kind, View view, ViewGroup root) {
        this.kind = kind;
        this.root = root;
        this.view = view;
        this.c = view;
    }

    public static NavigationBinding bindButton(View rootView) {
        Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.addButton);
        if (button == null) {
            String missingId = rootView.getResources().getResourceName(R.id.addButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView must be a ConstraintLayout and the found view must be a Button, or a cast
        // throws ClassCastException.
        return new NavigationBinding(0, button, (ConstraintLayout) rootView);
    }

    /** The bottom navigation include of a screen. */
    public static NavigationBinding bind(View rootView) {
        return bindBottomNav(rootView);
    }

    public static NavigationBinding bindBottomNav(View rootView) {
        int id;
        missingId:
        {
            // The divider only has to be present; it is not stored.
            id = R.id.bottom_nav_divider;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            id = R.id.bottomNav;
            BottomNavigationView bottomNav = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
            if (bottomNav == null) {
                break missingId;
            }
            // The content view is also required but not kept; only bottomNav reaches the binding.
            id = R.id.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            return new NavigationBinding(1, bottomNav, (ConstraintLayout) rootView);
        }
        // id holds whichever lookup failed, because each assignment comes before its lookup; for
        // example, a missing bottomNav reports its own id, not the divider's.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static NavigationBinding bindTitle(View rootView) {
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleText);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.titleText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new NavigationBinding(3, titleText, (ConstraintLayout) rootView);
    }

    /** The bottom bar of a bottom navigation include (kind 1), else null. */
    public final BottomNavigationView getBottomNavigationView() {
        // Any kind other than 1 gives null instead of a cast, so callers holding a button or title
        // include get null here.
        return kind == 1 ? (BottomNavigationView) view : null;
    }

    public final View getBottomNav() {
        return view;
    }

    @Override
    public final View getRoot() {
        switch (kind) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (ConstraintLayout) root;
            case 2:
                // None of the factories above produce kind 2, and kind 3 from bindTitle takes the
                // default branch; every branch only casts and returns the same root object.
                return (CardView) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Returns the stored view whatever the kind, so on a bottom navigation include this is the
     * navigation bar.
     */
    public View getBookButton() {
        return view;
    }
}
