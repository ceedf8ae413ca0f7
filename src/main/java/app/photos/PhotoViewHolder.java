/*
 * Binds a list row's item to its gallery view and reports gallery changes back to the owning view
 * model. The kind picks the item type: kind 0 acts only on Campground items, calling populateGrid
 * with their datasource, and other kinds act only on Campsite items. Items of the other type are
 * skipped. The holder passes itself as the change listener, so onChanged forwards each change,
 * with the row position, to FacilityPhotoViewModel.
 */
package app.photos;

import app.callbacks.ChangeListener;
import app.callbacks.GalleryView;
import app.campground.FacilityPhotoViewModel;
import app.listing.Campground;
import app.listing.Campsite;
import app.listing.ListItem;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Kinds: 0 shows campsite photos, any other kind shows campground photos.
 */
public final class PhotoViewHolder extends PhotoViewHolderBase implements ChangeListener {
    public final int kind;

    public PhotoViewHolder(WeakReference weakReference, View view, int kind) {
        super(weakReference, view);
        this.kind = kind;
    }

    /**
     * Every kind takes the same path into dispatch, as the base class does.
     */
    @Override
    public final void bind(Object obj) {
        switch (kind) {
            case 0:
            default:
                dispatch((ListItem) obj);
                break;
        }
    }

    @Override
    public final void dispatch(ListItem listItem) {
        switch (kind) {
            case 0:
                final Campground campground = listItem instanceof Campground ? (Campground) listItem : null;
                if (campground != null) {
                    // Reading the lazy does the view lookup on the first bind only; later binds
                    // reuse the same GalleryView.
                    GalleryView gallery = (GalleryView) this.secondaryLazy.getValue();
                    gallery.populateGrid(campground.getDatasource(), this);
                }
                break;
            default:
                final Campsite campsite = listItem instanceof Campsite ? (Campsite) listItem : null;
                if (campsite != null) {
                    GalleryView v = (GalleryView) this.secondaryLazy.getValue();
                    v.bind(campsite, this);
                }
                break;
        }
    }

    @Override
    public final void onChanged(Object item) {
        switch (kind) {
            case 0:
                // The owner is held weakly. A null or cleared reference drops the change instead
                // of keeping the view model alive.
                final WeakReference owner = this.owner;
                if (owner != null) {
                    FacilityPhotoViewModel vm = (FacilityPhotoViewModel) owner.get();
                    if (vm != null) {
                        // pos is -1 when the holder is not in a list.
                        int pos = getAbsoluteAdapterPosition();
                        vm.onItemAction(pos, (Interaction) item);
                    }
                }
                break;
            default:
                final WeakReference owner_ = this.owner;
                if (owner_ != null) {
                    FacilityPhotoViewModel vm = (FacilityPhotoViewModel) owner_.get();
                    if (vm != null) {
                        int pos = getAbsoluteAdapterPosition();
                        vm.onItemAction(pos, (Interaction) item);
                    }
                }
                break;
        }
    }
}
