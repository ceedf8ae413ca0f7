package work.constraints;

/** Why constrained work may not run: {@link ConstraintsNotMet} carries the reason. */
public abstract class StopReason {
}
