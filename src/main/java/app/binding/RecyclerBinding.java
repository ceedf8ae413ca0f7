/*
 * Pairs a constraint-layout root with the recycler view it contains; both are fixed at
 * construction, and getRoot returns the layout so the whole screen can be attached.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final RecyclerView recyclerView;

    public RecyclerBinding(ConstraintLayout root,
                           RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
