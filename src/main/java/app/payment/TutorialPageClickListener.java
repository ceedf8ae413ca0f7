/*
 * Click handler that moves the tutorial's view pager to a fixed page index given at construction.
 */
package app.payment;

import app.binding.TutorialBinding;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentTutorialActivity;

public final class TutorialPageClickListener implements View.OnClickListener {
    public final OfflinePaymentTutorialActivity activity;
    public final int page;

    public TutorialPageClickListener(OfflinePaymentTutorialActivity offlinePaymentTutorialActivity, int i) {
        this.activity = offlinePaymentTutorialActivity;
        this.page = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = OfflinePaymentTutorialActivity.defaultState;
        TutorialBinding binding = (TutorialBinding) this.activity.getBinding();
        // When the binding is null there is no pager to move, so the click does nothing.
        if (binding != null) {
            ((ViewPager) binding.pagerLayout.viewPager).setCurrentItem(this.page);
        }
    }
}
