/*
 * Zero-argument function that reports whether the purchase activity is free to act, by returning
 * the negation of its paymentInProgress flag. The kind value selects a switch branch, but every
 * branch, including the default, returns the same result.
 */
package app.payment;

import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentPurchaseActivity;

import kotlin.jvm.functions.Function0;

public final class PurchaseFlagInvoker implements Function0 {
    public final int kind;
    public final OfflinePaymentPurchaseActivity activity;

    public PurchaseFlagInvoker(OfflinePaymentPurchaseActivity offlinePaymentPurchaseActivity, int i) {
        this.kind = i;
        this.activity = offlinePaymentPurchaseActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        OfflinePaymentPurchaseActivity activity = this.activity;
        // For example, with paymentInProgress true, kind 0, 3 or 7 each give Boolean.FALSE; with
        // it false, each gives Boolean.TRUE.
        switch (i) {
            case 0:
                i = OfflinePaymentPurchaseActivity.defaultState;
                // The flag is read on every call, so the result reflects the activity's state at
                // the time of the call, not at construction.
                return Boolean.valueOf(!activity.paymentInProgress);
            case 1:
                i = OfflinePaymentPurchaseActivity.defaultState;
                return Boolean.valueOf(!activity.paymentInProgress);
            case 2:
                i = OfflinePaymentPurchaseActivity.defaultState;
                return Boolean.valueOf(!activity.paymentInProgress);
            case 3:
                i = OfflinePaymentPurchaseActivity.defaultState;
                return Boolean.valueOf(!activity.paymentInProgress);
            default:
                i = OfflinePaymentPurchaseActivity.defaultState;
                return Boolean.valueOf(!activity.paymentInProgress);
        }
    }
}
