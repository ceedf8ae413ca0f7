/*
 * Value holder with final fields for one scheduling setting: a base delta, an upper bound on
 * delay, and a set of flags, with equality and hashing over all three.
 */
package scheduler;

import java.util.Set;

public final class ConfigValue {
    public final long delta;
    public final Set flags;
    public final long maxAllowedDelay;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ConfigValue)) {
            return false;
        }
        ConfigValue configValue = (ConfigValue) obj;
        // flags must be non-null here and in hashCode, or a NullPointerException is thrown.
        if (this.delta == configValue.delta &&
            this.maxAllowedDelay == configValue.maxAllowedDelay &&
            this.flags.equals(configValue.flags)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        long j = this.delta;
        // Each long is folded to an int by XOR-ing its high and low 32 bits, then mixed into the
        // running hash by XOR and multiply; for example, delta 0 gives (0 ^ 1000003) * 1000003.
        int i = (((int)(j ^ (j >>> 32))) ^ 1000003) * 1000003;
        long j2 = this.maxAllowedDelay;
        return this.flags.hashCode() ^
               (i ^ ((int)(j2 ^ (j2 >>> 32)))) * 1000003;
    }

    public final String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" +
               this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }
}
