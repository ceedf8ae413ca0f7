/*
 * Holds one mutable int count. Equality and hash depend only on count, so two counters with equal
 * counts are equal, and changing count while the counter sits in a hash-based collection changes
 * its hash.
 */
package metrics;

import app.search.ui2.StringUtils;

public final class DeltaCounter {
    public int count;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeltaCounter)) {
            return false;
        }
        return this.count == ((DeltaCounter) obj).count;
    }

    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    public final String toString() {
        return StringUtils.appendIntThenChar(new StringBuilder("DeltaCounter(count="), this.count, ')');
    }
}
