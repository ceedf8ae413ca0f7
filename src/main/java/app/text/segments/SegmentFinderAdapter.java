/*
 * Lets a BoundaryProvider act as an Android SegmentFinder. Each override passes its offset
 * unchanged to the delegate and returns whatever the delegate returns, so any value meaning "no
 * boundary" comes from the provider.
 */
package app.text.segments;

import android.text.SegmentFinder;

// Adapts a [BoundaryProvider] to [SegmentFinder]:
// next-start -> nextStartBoundary, prev-start -> previousStartBoundary,
// next-end -> nextEndBoundary, prev-end -> previousEndBoundary
public final class SegmentFinderAdapter extends SegmentFinder {

    /**
     * Set once by the constructor and never checked, so a null delegate shows up as a
     * NullPointerException on the first boundary query.
     */
    public final BoundaryProvider delegate;

    public SegmentFinderAdapter(BoundaryProvider delegate) {
        this.delegate = delegate;
    }

    public int nextEndBoundary(int charOffset) {
        return this.delegate.seekNextEnd(charOffset);
    }

    public int nextStartBoundary(int charOffset) {
        return this.delegate.seekNextStart(charOffset);
    }

    public int previousEndBoundary(int charOffset) {
        return this.delegate.seekPreviousEnd(charOffset);
    }

    public int previousStartBoundary(int charOffset) {
        return this.delegate.seekPreviousStart(charOffset);
    }
}
