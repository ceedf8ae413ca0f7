/*
 * Stop reason that carries one int reason code, with equality, hash and toString based only on
 * that code. For example, ConstraintsNotMet(reason=3) equals any other instance with reason 3 and
 * prints as ConstraintsNotMet(reason=3).
 */
package work.constraints;

public final class ConstraintsNotMet extends StopReason {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

     @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConstraintsNotMet)) {
            return false;
        }
        return this.reason == ((ConstraintsNotMet) other).reason;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.reason);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ConstraintsNotMet(reason=").append(this.reason).append(')').toString();
    }
}
