/*
 * Pairs a nested scroll view root with an edit text, both set once; getRoot returns the scroll
 * view as the outermost view of this binding.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

public final class ScrollEditBinding implements ViewBinding {
    public final NestedScrollView scrollView;

    public final EditText editText;

    public ScrollEditBinding(NestedScrollView scrollView, EditText editText) {
        this.scrollView = scrollView;
        this.editText = editText;
    }

    @Override
    public final View getRoot() {
        return scrollView;
    }
}
