/*
 * Function1 predicate that compares a stored OfflinePayment with each payment it is given and
 * returns the boxed Boolean from a PendingPaymentPreference matcher.
 */
package com.seltalor.r1smobile.utilities.preferences;

import com.seltalor.r1smobile.model.OfflinePayment;

import kotlin.jvm.functions.Function1;

public final class PendingPaymentPredicate implements Function1 {
    public final int kind;

    public final OfflinePayment payment;

    public PendingPaymentPredicate(OfflinePayment offlinePayment, int i) {
        this.kind = i;
        this.payment = offlinePayment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        OfflinePayment offlinePayment = this.payment;
        OfflinePayment payment = (OfflinePayment) obj;
        // Kind 0 uses matchesForRemove and any other kind uses matchesForSave. The stored payment
        // is passed first and the argument second. A non-OfflinePayment argument throws
        // ClassCastException before either matcher runs.
        switch (i) {
            case 0:
                return Boolean.valueOf(PendingPaymentPreference.matchesForRemove(offlinePayment, payment));
            default:
                return Boolean.valueOf(PendingPaymentPreference.matchesForSave(offlinePayment, payment));
        }
    }
}
