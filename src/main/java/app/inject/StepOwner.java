package app.inject;

/** A suspending step that {@link StepContinuation} resumes. */
public interface StepOwner {
    Object step(Object first, Object second, StepContinuation continuation);
}
