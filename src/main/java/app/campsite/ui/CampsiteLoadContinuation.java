/*
 * Carries the suspended state of CampsiteFragment.loadImages. On resume it stores the incoming
 * result, sets the top bit of state, and re-enters loadImages with this same object, so the
 * function continues from its saved state.
 */
package app.campsite.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.seltalor.r1smobile.activities.camping.campsite.CampsiteFragment;

public final class CampsiteLoadContinuation extends ContinuationImpl {
    public final CampsiteFragment fragment;
    public CampsiteFragment pendingFragment;
    public Object result;
    public int state;

    public CampsiteLoadContinuation(CampsiteFragment fragment, ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return CampsiteFragment.loadImages(this.fragment, this);
    }
}
