/*
 * View binding for a small rating layout: bind requires a star view and a text view, keeps only
 * the text view, and exposes it under both labelText and b.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import com.seltalor.r1smobile.R;
import android.widget.TextView;

public final class SimpleTextBinding implements ViewBinding {

    public final View root;
    public final TextView labelText;
    public final TextView b;

    public SimpleTextBinding(View rootView, TextView textView) {
        root = rootView;
        labelText = textView;
        b = textView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /** Binds the rating layout view_simple_text: a star and the rating text. */
    public static SimpleTextBinding bind(View view) {
        // requireViewById throws IllegalArgumentException when the star is missing, so the layout
        // is checked for it even though the star is not stored.
        view.requireViewById(R.id.star_rating);
        return new SimpleTextBinding(view, view.requireViewById(R.id.rate_text));
    }
}
