/*
 * View binding for a card layout with three buttons and a divider. bind checks seven required
 * children in a fixed order and, if all are present, wraps the root as a CardView with variant 1.
 * The first missing child ends the search, and its resource name goes into a NullPointerException.
 * getRoot casts the stored root according to variant, and two static helpers hand off to the date
 * header and footer bindings.
 */
package app.binding;

import app.ui2.ViewBindings;
import com.seltalor.r1smobile.R;
import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardLayoutBinding implements ViewBinding {

    /**
     * Picks the cast in getRoot: 0 is ConstraintLayout, 1 is CardView and any other value is
     * FrameLayout; a root of a different type throws ClassCastException there.
     */
    public final int variant;
    public final ViewGroup root;
    public final View buttonOne;
    public final View buttonTwo;
    public final View buttonThree;
    public final View divider;

    public CardLayoutBinding(ViewGroup root, View btnOne, View btnTwo, View btnThree, View view, int kind) {
        variant = kind;
        this.root = root;
        buttonOne = btnOne;
        buttonTwo = btnTwo;
        buttonThree = btnThree;
        divider = view;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return (ConstraintLayout)root;
            case 1:
                return (CardView)root;
            default:
                return (FrameLayout)root;
        }
    }

    public static app.binding.CardLayoutBinding bind(final View view) {

        // id is reassigned inside each lookup, so when the chain stops it holds the id of the
        // missing view, and the exception message names that view.
        int id;
        // The two advanced buttons and the advanced divider must exist for bind to succeed, but
        // they are not kept in the binding.
        if ((Button)ViewBindings.findView(id=R.id.button_advanced_one, view) != null) {
            if ((Button)ViewBindings.findView(id=R.id.button_advanced_two, view) != null) {
                View view5;
                Button btnOne, btnTwo, btnThree;
                if ((btnOne=(Button)ViewBindings.findView(id=R.id.button_one, view)) != null) {
                    if ((btnTwo=(Button)ViewBindings.findView(id=R.id.button_two, view)) != null) {
                        if ((btnThree=(Button)ViewBindings.findView(id=R.id.button_three, view)) != null) {
                            if ((view5=ViewBindings.findView(id=R.id.divider, view)) != null) {
                                if (ViewBindings.findView(id=R.id.divider_advanced, view) != null) {
                                    // The root view is cast to CardView here, so bind throws
                                    // ClassCastException when the root is of any other type.
                                    return new app.binding.CardLayoutBinding((CardView)view, btnOne, btnTwo, btnThree, view5, 1);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /** The date screens' header row (the month title and its arrows). */
    public static DatesHeaderBinding bindHeader(View view) {
        return DatesHeaderBinding.Companion.bind(view);
    }

    /** The date screens' footer row (their two buttons). */
    public static DatesFooterBinding bindToolbar(View view) {
        return DatesFooterBinding.Companion.bind(view);
    }
}
