/*
 * Serializable value object holding a tutorial page's image resource id and its text.
 */
package app.payment;

import java.io.Serializable;

public final class TutorialItem implements Serializable {
    public final int imageRes;
    public final String text;

    public TutorialItem(int imgRes, String str) {
        this.imageRes = imgRes;
        this.text = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TutorialItem) {
            TutorialItem other = (TutorialItem) obj;
            // Equal only when both fields match; text is dereferenced here, so it must be
            // non-null.
            return this.imageRes == other.imageRes && this.text.equals(other.text);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is the image id times 31 plus the text's hash; for example, imageRes 2 adds 62
        // to the text's hash.
        return this.text.hashCode() + (Integer.hashCode(this.imageRes) * 31);
    }

    @Override
    public final String toString() {
        return "TutorialViewModel(imgRes=" + this.imageRes + ", text=" + this.text + ")";
    }
}
