package app.text.segments;

/**
 * Offsets returned here reach SegmentFinder callers unchanged through SegmentFinderAdapter.
 */
public interface BoundaryProvider {

    // seek to the next start boundary after the offset
    int seekNextStart(int i);

    // seek to the previous end boundary before the offset
    int seekPreviousEnd(int i);

    // seek to the previous start boundary before the offset
    int seekPreviousStart(int i);

    // seek to the next end boundary after the offset
    int seekNextEnd(int i);
}
