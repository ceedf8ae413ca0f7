/*
 * Base class whose four fields are read in different roles by different methods. It acts as an
 * index iterator over an f_2 object held in source, as a reader of shorts from a ByteBuffer held
 * in source, and as a setter of a typed view tag whose key is in cursor and whose Class is in
 * source. Which role is valid depends on what the subclass stores in source. The no-argument
 * constructor creates PdfLayerHost.instance with 3 when none exists. Subclasses supply how a tag
 * is read, compared and written.
 */
package app.viewtags;

import Fc.f_2;

import android.os.Build;
import android.view.View;

import app.pdf2.PdfLayerHost;

import j2.O_2;
import j2.U_2;
import j2.a_2;
import j2.b_2;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;
import java.util.WeakHashMap;

public abstract class ViewTagIterator {
    public Object source;
    public int cursor;
    public int lastReturned;
    public int expectedModCount;

    public ViewTagIterator() {
        // Creates the shared PdfLayerHost only when none exists, so later constructions reuse it.
        if (PdfLayerHost.instance == null) {
            PdfLayerHost.instance = new PdfLayerHost(3);
        }
    }

    // Returns the short at the given offset past the start position, or 0 when the offset is out of range.
    public int getShort2(int size) {
        // expectedModCount serves as the readable length and lastReturned as the base byte offset.
        // With expectedModCount 4 and lastReturned 10, getShort2(2) reads the short at byte 12,
        // and getShort2(4) returns 0.
        int pos = this.expectedModCount;
        if (size < pos) {
            return ((ByteBuffer) this.source).getShort(this.lastReturned + size);
        }
        return 0;
    }

    public void checkForComodification() {
        // Compares f_2's h with the count saved in expectedModCount, and any difference throws
        // ConcurrentModificationException.
        if (((f_2) this.source).h != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public void skipUnused() {
        while (true) {
            int temp = this.cursor;
            f_2 map = (f_2) this.source;
            // Advances cursor past entries whose c slot is negative, stopping at the first
            // non-negative one or at f. For example, with c = {-1, -1, 5} and cursor 0, it stops
            // at 2.
            if (temp < map.f && map.c[temp] < 0) {
                int temp2 = temp;
                this.cursor = temp2 + 1;
            } else {
                return;
            }
        }
    }

    public void applyTag(View view, Object newValue) {
        Object first;
        // When the SDK level is at least lastReturned, the subclass's setTagValue writes the tag
        // and nothing else runs.
        if (Build.VERSION.SDK_INT >= this.lastReturned) {
            setTagValue(view, newValue);
            return;
        }
        if (Build.VERSION.SDK_INT >= this.lastReturned) {
            first = getTagValue(view);
        } else {
            // Below that level, the tag stored under key cursor is used only if it is an instance
            // of the Class in source; otherwise it counts as null.
            Object tag = view.getTag(this.cursor);
            if (((Class) this.source).isInstance(tag)) {
                first = tag;
            } else {
                first = null;
            }
        }
        // Only a value that isTagDifferent reports as changed is written, so an unchanged value
        // leaves the view and its accessibility delegate alone.
        boolean shouldUpdate = isTagDifferent(first, newValue);
        if (shouldUpdate) {
            WeakHashMap weakHashMap = U_2.a;
            View.AccessibilityDelegate accessibilityDelegate = O_2.a(view);
            // Reuses the wrapped delegate when the current one is an a_2 and wraps any other
            // delegate in a new b_2. When the view has no delegate it uses a fresh b_2, so a
            // delegate is installed before the tag is set.
            b_2 delegateCompat = accessibilityDelegate != null ? accessibilityDelegate instanceof a_2 ? ((a_2) accessibilityDelegate).a : new b_2(accessibilityDelegate) : null;
            U_2.j(view, delegateCompat == null ? new b_2() : delegateCompat);
            view.setTag(this.cursor, newValue);
            U_2.e(this.expectedModCount, view);
        }
    }

    public boolean hasNext() {
        // Checks only the bound f; skipping negative entries is left to skipUnused.
        return this.cursor < ((f_2) this.source).f;
    }

    public void remove() {
        f_2 map = (f_2) this.source;
        checkForComodification();
        // lastReturned of -1 means no element is current. remove resets it to -1, so two removes
        // in a row throw IllegalStateException.
        if (this.lastReturned == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
        map.c();
        map.l(this.lastReturned);
        this.lastReturned = -1;
        // Resyncing with h after the removal keeps this iterator's own change from tripping
        // checkForComodification.
        this.expectedModCount = map.h;
    }

    public abstract Object getTagValue(View view);

    public abstract boolean isTagDifferent(Object obj, Object obj2);

    public abstract void setTagValue(View view, Object obj);

    /**
     * Leaves every field at its default and skips the PdfLayerHost setup done by the no-argument
     * constructor.
     */
    public ViewTagIterator(int i) {}
}
