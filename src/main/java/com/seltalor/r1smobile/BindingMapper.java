package com.seltalor.r1smobile;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Lays out the views of a data-binding layout by their tags, for {@link DataBinderMapperImpl}. */
public abstract class BindingMapper extends ViewDataBinding {
    protected BindingMapper(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static Object[] mapBindings(View root, int numBindings, ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(null, root, numBindings, includes, viewsWithIds);
    }
}
