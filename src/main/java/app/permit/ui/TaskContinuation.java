/*
 * Continuation for ScrollConnection.onPostFling. On resume it records the result, sets the sign
 * bit of label, and calls onPostFling again with 0L, 0L and itself.
 */
package app.permit.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TaskContinuation extends ContinuationImpl
{

    public final ScrollConnection this$0;
    public int label;
    public Object result;

    public TaskContinuation(final ScrollConnection connection, final ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = connection;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.onPostFling(0L, 0L, this);
    }
}
