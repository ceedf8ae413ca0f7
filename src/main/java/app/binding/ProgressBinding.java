/*
 * Wraps a loading include whose root is a LinearLayout holding a progress bar. bind checks that
 * the progress_bar child exists and throws NullPointerException with its resource name if not, yet
 * keeps only the root.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.seltalor.r1smobile.R;

import androidx.viewbinding.ViewBinding;

public final class ProgressBinding implements ViewBinding {
    public final int kind;

    public final LinearLayout root;

    public ProgressBinding(LinearLayout root,
                           int kind) {
        this.kind = kind;
        this.root = root;

    }


    public static ProgressBinding bind(View rootView) {

        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.progress_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // bind only ever sets kind 0, and getRoot returns root for any kind.
        return new ProgressBinding((LinearLayout) rootView, 0);

    }

    /**
     * Returns the same object as getRoot, but typed as LinearLayout so callers need no cast.
     */
    public final LinearLayout getProgressLayout() {
        return root;
    }

    @Override
    public final View getRoot() {
        switch (kind) {
            case 0:
                return root;
        }
        return root;
    }

}
