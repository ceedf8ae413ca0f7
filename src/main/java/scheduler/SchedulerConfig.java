/*
 * Holds a clock and a map from priority to ConfigValue, and computes the delay before the next
 * attempt for an event of a given priority and attempt number.
 */
package scheduler;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

import com.google.android.datatransport.runtime.time.Clock;

public final class SchedulerConfig {
    public final Clock clock;
    public final HashMap values;

    public SchedulerConfig(Clock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    public final long computeDelay(Priority priority, long time, int attempt) {
        long timeLeft = time - this.clock.getTime();
        // The map must hold an entry for every priority passed in, or reading delta throws
        // NullPointerException.
        ConfigValue configValue = (ConfigValue) this.values.get(priority);
        long delta = configValue.delta;
        // At attempt 1, retries is 0: pow gives 1, log(0) is negative infinity, the log ratio is
        // at most zero and the factor is 1, which leaves delta.
        int retries = attempt - 1;
        // The floor of 2 keeps log(retries * base) above zero from attempt 2 on.
        long base = delta > 1 ? delta : 2L;
        // Example: delta 1 and attempt 2 give base 2 and 3 * 1 * log(10000) / log(2), about 39.9,
        // which is truncated to 39 before the bounds apply.
        long maxAllowedDelay = configValue.maxAllowedDelay;
        // Exponential backoff, at least the time left and at most maxAllowedDelay.
        return Math.min(
            Math.max(
                (long)(
                    Math.pow(3.0d, retries) *
                    delta *
                    Math.max(1.0d, Math.log(10000.0d) / Math.log(retries * base))),
                timeLeft),
            maxAllowedDelay);
    }

    public final boolean equals(Object obj) {
        if (obj != this) {
            if (!(obj instanceof SchedulerConfig)) {
                return false;
            }
            SchedulerConfig schedulerConfig = (SchedulerConfig) obj;
            if (!(this.clock.equals(schedulerConfig.clock) &&
                  this.values.equals(schedulerConfig.values)))
                return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.values.hashCode() ^
               ((this.clock.hashCode() ^ 1000003) * 1000003);
    }

    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values +
               "}";
    }
}
