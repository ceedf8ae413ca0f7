package app.runtime;

/** The shared pair of values, taken from a TaggedHolder once it is filled. */
public final class ReservationCache {
    public static ReservationCache instance;
    public final Object first;
    public final Object second;

    public ReservationCache(TaggedHolder holder) {
        this.first = holder.first;
        this.second = holder.second;
    }
}
