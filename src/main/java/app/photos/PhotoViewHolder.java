package app.photos;

import app.callbacks.ChangeListener;
import app.callbacks.GalleryView;
import app.campground.FacilityPhotoViewModel;
import app.listing.Campground2;
import app.listing.Campsite2;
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
        // An item of the other type is ignored, leaving the gallery as it was.
        switch (kind) {
            case 0:
                final Campsite2 campsite = listItem instanceof Campsite2 ? (Campsite2) listItem : null;
                if (campsite != null) {
                    // The gallery view is first resolved here.
                    GalleryView gallery = (GalleryView) this.secondaryLazy.getValue();
                    gallery.bindPhotos(campsite.photos, this);
                }
                break;
            default:
                final Campground2 campground = listItem instanceof Campground2 ? (Campground2) listItem : null;
                if (campground != null) {
                    GalleryView v = (GalleryView) this.secondaryLazy.getValue();
                    v.populateGrid(campground, this);
                }
                break;
        }
    }

    @Override
    public final void onChanged(NullableValueType item) {
        switch (kind) {
            case 0:
                final WeakReference owner = this.owner;
                if (owner != null) {
                    FacilityPhotoViewModel vm = (FacilityPhotoViewModel) owner.get();
                    if (vm != null) {
                        // pos is -1 when r is null.
                        int pos = r == null ? -1 : r.J(this);
                        vm.onItemAction(pos, item);
                    }
                }
                break;
            default:
                final WeakReference owner_ = this.owner;
                if (owner_ != null) {
                    FacilityPhotoViewModel vm = (FacilityPhotoViewModel) owner_.get();
                    if (vm != null) {
                        int pos = r == null ? -1 : r.J(this);
                        vm.onItemAction(pos, item);
                    }
                }
                break;
        }
    }
}
