/*
 * Pairs a root view of any class with one text view, both set once in the constructor; getRoot
 * returns the root unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextBinding implements ViewBinding {
    public final View root;

    public final TextView textView;

    public TextBinding(
            View root,
            TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
