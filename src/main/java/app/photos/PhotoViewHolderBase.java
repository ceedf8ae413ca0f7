/*
 * A base row holder that keeps its owner only through a WeakReference and creates two child-view
 * lazies from the row view. bind casts the item to ListItem and forwards it to dispatch for
 * subclasses to handle.
 */
package app.photos;

import kotlin.LazyKt;

import app.list.adapters.BaseViewHolder;

import app.listing.ListItem;

import android.view.View;

import java.lang.ref.WeakReference;

import kotlin.Lazy;

// Child views are looked up lazily on first use.
public abstract class PhotoViewHolderBase extends BaseViewHolder {
    public final WeakReference owner;
    public final Lazy<android.widget.TextView> primaryLazy;
    public final Lazy<app.callbacks.GalleryView> secondaryLazy;


    public PhotoViewHolderBase(WeakReference owner, View view) {
        super(view);
        this.owner = owner;
        this.primaryLazy = (Lazy) LazyKt.lazy(new LazyViewSupplier(0, view));
        this.secondaryLazy = (Lazy) LazyKt.lazy(new LazyViewSupplier(1, view));
    }

    @Override
    public void bind(Object item) {
        dispatch((ListItem) item);
    }

    /**
     * Does nothing by default, so a subclass that doesn't override it ignores every bound item.
     */
    public void dispatch(ListItem listItem) {
    }
}
