/*
 * Singleton factory whose createFinder wraps the given BoundaryProvider in a new
 * SegmentFinderAdapter on each call.
 */
package app.text.segments;

import android.text.SegmentFinder;

public final class SegmentFinderFactory {

    public static final SegmentFinderFactory INSTANCE = new SegmentFinderFactory();

    public final SegmentFinder createFinder(BoundaryProvider segmentBoundaries) {
        return new SegmentFinderAdapter(segmentBoundaries);
    }
}
