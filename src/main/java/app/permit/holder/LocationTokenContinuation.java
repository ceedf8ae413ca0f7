/*
 * Continuation for the suspending CampingDatesNavigation.loadBitmap call. When it resumes, it
 * stores the incoming result in holder, marks I$0, and calls loadBitmap again with null, 0 and
 * itself as the continuation.
 */
package app.permit.holder;

import android.graphics.Bitmap;

import e4.a_2;
import e4.i_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LocationTokenContinuation extends ContinuationImpl
{

    public Bitmap bitmap;
    public a_2 config;
    public CampingDatesNavigation client;
    public i_2 request;
    public ImageEntry entry;
    public Object holder;
    public int I$0;
    public final CampingDatesNavigation this$0;

    public LocationTokenContinuation(CampingDatesNavigation permitSearchViewModel, ContinuationImpl continuation)
    {
        super(continuation);
        this$0 = permitSearchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        holder = obj;
        // OR-ing with 0x80000000 adds only the sign bit, so any lower bits already held in I$0
        // survive the resume.
        I$0 |= 0x80000000;
        return CampingDatesNavigation.loadBitmap(this$0, null, 0, this);
    }
}
