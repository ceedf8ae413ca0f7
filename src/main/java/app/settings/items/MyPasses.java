/*
 * Defines the shared MyPasses menu item from the title_my_tickets string, the ic_car_passes icon
 * and a true flag.
 */
package app.settings.items;

import com.seltalor.r1smobile.R;

public final class MyPasses extends MenuItem {
    public static final MyPasses INSTANCE = new MyPasses(R.string.title_my_tickets, R.drawable.ic_car_passes, true);

    public MyPasses(int labelResId, int iconResId, boolean enabled) {
        super(labelResId, iconResId, enabled);
    }

    public int hashCode() {
        return -434337912;
    }

    public String toString() {
        return "MyPasses";
    }

    /**
     * Every MyPasses equals every other, since the fields are not compared; hashCode is fixed to
     * match.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MyPasses) {
            return true;
        }
        return false;
    }
}
