/*
 * Flow that wraps an upstream flow. Collecting it collects the upstream through a B0.s_2 built
 * from the downstream collector, the WorkDatabase_Impl and the tracker, so every value passes
 * through that wrapper first. A suspended collection returns the suspension marker, and a finished
 * one returns Unit.
 */
package app.ui4;

import Dc.Unit;
import Hc.Continuation;
import Ic.CoroutineSingletons;
import Td.Flow;
import Td.FlowCollector;

import androidx.work.impl.WorkDatabase_Impl;

public final class TransactionFlow implements Flow {

    public final Flow upstream;
    public final WorkDatabase_Impl database;
    public final A4.m_2 tracker;

    public TransactionFlow(Flow upstream, WorkDatabase_Impl database, A4.m_2 tracker) {
        this.upstream = upstream;
        this.database = database;
        this.tracker = tracker;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        A4.m_2 tracker = this.tracker;
        WorkDatabase_Impl database = this.database;
        B0.s_2 dispatchingCollector = new B0.s_2(collector, database, tracker, 10);
        Object collect = this.upstream.collect(dispatchingCollector, continuation);
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
