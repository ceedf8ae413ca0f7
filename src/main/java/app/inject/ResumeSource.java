package app.inject;

/** A suspending step that {@link ResumeContinuation} resumes. */
public interface ResumeSource {
    Object resume(ResumeContinuation continuation);
}
