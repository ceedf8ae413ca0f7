/*
 * Click handler for the image gallery's buttons, where the constructor-fixed kind picks the
 * action. Kind 0 closes the gallery activity. Kind 1 moves the pager one page forward and wraps
 * from the last image to the first. Any other kind moves one page back and wraps from the first
 * image to the last. The page count comes from the static ImageGalleryActivity.images array, and
 * the pager comes from the activity's binding. If that binding is null, a click does nothing.
 */
package app.gallery.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.seltalor.r1smobile.activities.gallery.CustomViewPager;
import com.seltalor.r1smobile.activities.gallery.ImageGalleryActivity;

import app.gallery.ContentBinding;
import photogallery.PhotoGalleryItem;

public final class GalleryNavClickListener implements View.OnClickListener {
    public final int kind;
    public final ImageGalleryActivity activity;

    public GalleryNavClickListener(ImageGalleryActivity imageGalleryActivity, int kind) {
        this.kind = kind;
        this.activity = imageGalleryActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Closes the gallery without touching the pager.
            case 0:
                PhotoGalleryItem[] images = ImageGalleryActivity.images;
                this.activity.finish();
                return;
            case 1:
                // With no images there is nothing to page through, so the click is ignored.
                if (ImageGalleryActivity.images.length != 0) {
                    ContentBinding binding = this.activity.binding;
                    // A null binding counts as page 0. With 5 images, page 2 passes (2 < 4) and
                    // moves to 3. Page 4 fails and wraps to 0.
                    if ((binding != null ? ((CustomViewPager) binding.mapStuff).getCurrentItem() : 0) < ImageGalleryActivity.images.length - 1) {
                        ContentBinding binding2 = this.activity.binding;
                        if (binding2 != null) {
                            ViewPager viewPager = (CustomViewPager) binding2.mapStuff;
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            return;
                        }
                        return;
                    }
                    // past the last image, wrap around to the first
                    ContentBinding binding3 = this.activity.binding;
                    if (binding3 != null) {
                        ((CustomViewPager) binding3.mapStuff).setCurrentItem(0);
                        return;
                    }
                    return;
                }
                return;
            // Handles every kind other than 0 and 1, not just one specific value.
            default:
                if (ImageGalleryActivity.images.length != 0) {
                    ContentBinding binding4 = this.activity.binding;
                    // With 5 images, page 3 moves to 2, while page 0 fails the check and wraps to
                    // page 4.
                    if ((binding4 != null ? ((CustomViewPager) binding4.mapStuff).getCurrentItem() : 0) > 0) {
                        ContentBinding binding5 = this.activity.binding;
                        if (binding5 != null) {
                            ViewPager viewPager2 = (CustomViewPager) binding5.mapStuff;
                            viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1);
                            return;
                        }
                        return;
                    }
                    // before the first image, wrap around to the last
                    ContentBinding binding6 = this.activity.binding;
                    if (binding6 != null) {
                        ((CustomViewPager) binding6.mapStuff).setCurrentItem(ImageGalleryActivity.images.length - 1);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
