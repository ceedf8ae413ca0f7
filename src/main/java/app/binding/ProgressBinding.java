package app.binding;

import T8.M7;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.seltalor.r1smobile.R;

import y3.a_2;

public final class ProgressBinding implements a_2 {
    public final int kind;

    public final LinearLayout root;

    public ProgressBinding(LinearLayout root,
                           int kind) {
        this.kind = kind;
        this.root = root;

    }


    /**
     * Requires a progress_bar child and throws naming it if absent. The bar is not kept, and the
     * root must be a LinearLayout.
     */
    public static ProgressBinding bind(View rootView) {

        ProgressBar progressBar = (ProgressBar) M7.a(R.id.progress_bar, rootView);
        if (progressBar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.progress_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Always kind 0.
        return new ProgressBinding((LinearLayout) rootView, 0);

    }

    @Override
    public final View getRoot() {
        // Both paths return root.
        switch (kind) {
            case 0:
                return root;
        }
        return root;
    }

}
