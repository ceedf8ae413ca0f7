package app.inject;

/** A suspending step that {@link FlowCollectorContinuation} resumes. */
public interface StateMachine {
    Object resume(FlowCollectorContinuation continuation);
}
