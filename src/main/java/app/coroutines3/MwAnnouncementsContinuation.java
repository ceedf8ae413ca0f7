/*
 * Carries the suspended state of a SwipeToDismissConnection.onPostFling call and re-enters that
 * call when the coroutine resumes.
 */
package app.coroutines3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MwAnnouncementsContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final SwipeToDismissConnection connection;

    public MwAnnouncementsContinuation(SwipeToDismissConnection swipeToDismissConnection, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.connection = swipeToDismissConnection;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Keeps the resumed value in result and sets label's sign bit, which in the Kotlin
        // coroutine convention marks a resumed call. It then re-enters onPostFling with two zero
        // values and this object as its continuation.
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.connection.onPostFling(0L, 0L, this);
    }
}
