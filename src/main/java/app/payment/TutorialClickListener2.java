/*
 * Shared click handler for the payment tutorial's navigation buttons: kind 0 goes back, and any
 * other kind goes forward through onNextClicked.
 */
package app.payment;

import android.view.View;

import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentTutorialActivity;

public final class TutorialClickListener2 implements View.OnClickListener {
    public final int kind;
    public final OfflinePaymentTutorialActivity activity;

    public TutorialClickListener2(OfflinePaymentTutorialActivity offlinePaymentTutorialActivity, int i) {
        this.kind = i;
        this.activity = offlinePaymentTutorialActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        OfflinePaymentTutorialActivity activity = this.activity;
        // Only 0 is treated specially, so for example kinds 1 and 5 both call onNextClicked.
        switch (i) {
            case 0:
                i = OfflinePaymentTutorialActivity.defaultState;
                // Goes through the activity's own back handling rather than finishing the activity
                // directly.
                activity.onBackPressed();
                return;
            default:
                i = OfflinePaymentTutorialActivity.defaultState;
                activity.onNextClicked();
                return;
        }
    }
}
