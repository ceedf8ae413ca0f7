/*
 * Continuation for PermitDetailsViewModel.loadImageUrls. On resume it keeps the result, sets the
 * sign bit of label without touching its lower bits, and calls loadImageUrls again with null and
 * itself.
 */
package app.permit.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActionContinuation extends ContinuationImpl
{

    public final PermitDetailsViewModel this$0;
    public int label;
    public Object result;

    public ActionContinuation(final PermitDetailsViewModel viewModel, final ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadImageUrls(null, this);
    }
}
