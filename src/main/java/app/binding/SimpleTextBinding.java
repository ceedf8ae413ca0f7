package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

public final class SimpleTextBinding implements ViewBinding {

    public final View root;
    public final TextView labelText;

    public SimpleTextBinding(View rootView, TextView textView) {
        root = rootView;
        labelText = textView;
    }

    /**
     * Returns the view passed as rootView, which may differ from labelText.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
