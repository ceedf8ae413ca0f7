/*
 * Holds one PaymentManagement menu item, built from the title_payment_methods string, the ic_mail
 * drawable and a true flag passed to MenuItem.
 */
package app.settings.items;

import com.seltalor.r1smobile.R;

public final class PaymentManagement extends MenuItem {
    public static final PaymentManagement INSTANCE = new PaymentManagement(R.string.title_payment_methods, R.drawable.ic_mail, true);

    public PaymentManagement(int labelResId, int iconResId, boolean enabled) {
        super(labelResId, iconResId, enabled);
    }

    public int hashCode() {
        return 1480072524;
    }

    public String toString() {
        return "PaymentManagement";
    }

    /**
     * The class alone decides equality here, so any two PaymentManagement objects are equal and
     * share the constant hash.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PaymentManagement) {
            return true;
        }
        return false;
    }
}
