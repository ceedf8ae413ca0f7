/*
 * Thin static wrappers over ViewGroup's child drawing order and suppressLayout.
 */
package app.transition2;

import android.view.ViewGroup;

public abstract class ViewGroupUtils {

    public static int childDrawingOrder(ViewGroup viewGroup, int k) {
        return viewGroup.getChildDrawingOrder(k);
    }

    public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
        viewGroup.suppressLayout(suppress);
    }

}
