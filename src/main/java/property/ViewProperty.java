/*
 * One Property class serves two View attributes that transitions animate, chosen by kind. Kind 6
 * reads and writes the transition alpha, and any other kind works on the clip bounds.
 */
package property;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

/**
 * A view property that transitions animate: kind 6 the view's transition alpha, kind 7 its clip
 * bounds.
 */
public final class ViewProperty extends Property<View, Object> {
    public final int kind;

    public ViewProperty(Class<?> type, String name, int kind) {
        super((Class<Object>) type, name);
        this.kind = kind;
    }

    @Override
    public Object get(View view) {
        if (this.kind == 6) {
            return view.getTransitionAlpha();
        }
        return view.getClipBounds();
    }

    @Override
    public void set(View view, Object value) {
        if (this.kind == 6) {
            // The value must be a Float for kind 6, and otherwise a Rect or null; any other type
            // throws ClassCastException.
            view.setTransitionAlpha((Float) value);
        } else {
            view.setClipBounds((Rect) value);
        }
    }
}
