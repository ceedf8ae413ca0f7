/*
 * Adapts an equipment subtype callback to a Java BiConsumer.
 */
package app.payment;

import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentOrderDetailActivity;

import java.util.function.BiConsumer;

public final class PaymentBiConsumer implements BiConsumer {
    public final EquipmentSubtypeCallback handler;

    public PaymentBiConsumer(EquipmentSubtypeCallback equipmentSubtypeCallback) {
        this.handler = equipmentSubtypeCallback;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int i = OfflinePaymentOrderDetailActivity.defaultState;
        // Both arguments are forwarded to the handler unchanged and in the same order, with no
        // casting or checks.
        this.handler.invoke(obj, obj2);
    }
}
