/*
 * Kotlin coroutine continuation for the purchase activity's syncAndLoadCards suspend function,
 * holding its saved local, its result and its resume label.
 */
package app.payment;

import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentPurchaseActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PurchaseContinuation extends ContinuationImpl {
    public OfflinePaymentPurchaseActivity L$0;
    public Object result;
    public int label;
    public final OfflinePaymentPurchaseActivity this$0;

    public PurchaseContinuation(OfflinePaymentPurchaseActivity activity, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set to mark this as a resumed call, following the Kotlin
        // coroutine state machine convention, before syncAndLoadCards is entered again.
        this.label |= Integer.MIN_VALUE;
        return OfflinePaymentPurchaseActivity.syncAndLoadCards(this.this$0, this);
    }
}
