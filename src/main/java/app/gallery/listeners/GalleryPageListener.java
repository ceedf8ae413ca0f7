/*
 * Page-change listener for pagers, which acts only when kind is 0. In that case the activity must
 * be an ImageGalleryActivity, because both callbacks cast to it. On each selected page it writes
 * an "n of total" counter into the binding's text view. It hides that counter while the pager
 * moves and shows it again once the pager is idle. Every other kind ignores all events, and scroll
 * progress is never used.
 */
package app.gallery.listeners;

import app.gallery.ContentBinding;
import app.campground.detail.BaseRemoteConfigActivity;
import app.campground.detail.MainNavActivity;
import androidx.viewpager.widget.ViewPager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalor.r1smobile.activities.gallery.ImageGalleryActivity;
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentTutorialActivity;

public final class GalleryPageListener implements ViewPager.OnPageChangeListener {
    public final int kind;
    /**
     * Typed as the base activity, so each kind casts it to the concrete screen it expects.
     */
    public final BaseRemoteConfigActivity activity;

    public GalleryPageListener(BaseRemoteConfigActivity baseRemoteConfigActivity, int kind) {
        this.kind = kind;
        this.activity = baseRemoteConfigActivity;
    }

    private void ignoreState(int state) {
    }

    private void ignoreScroll(int position, float positionOffset) {
    }

    private void ignoreScrollOffset(int position, float positionOffset) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (this.kind) {
            case 0:
                ContentBinding binding = ((ImageGalleryActivity) this.activity).binding;
                if (binding != null) {
                    TextView textView = binding.tvCalendarIndicator;
                    if (textView != null) {
                        // the page counter is only shown while the pager is idle
                        textView.setVisibility(state == 0 ? 0 : 4);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onPageSelected(int position) {
        int kind = this.kind;
        BaseRemoteConfigActivity baseRemoteConfigActivity = this.activity;
        switch (kind) {
            case 0:
                ImageGalleryActivity imageGalleryActivity = (ImageGalleryActivity) baseRemoteConfigActivity;
                ContentBinding binding = imageGalleryActivity.binding;
                if (binding != null) {
                    // Positions start at zero, so position 0 with 7 images shows "1 of 7".
                    binding.tvCalendarIndicator.setText((position + 1) + " of " + ImageGalleryActivity.images.length);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Scroll offsets are ignored for every kind.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
