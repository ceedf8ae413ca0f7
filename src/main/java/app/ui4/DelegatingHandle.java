/*
 * Adapter that forwards connection access and d(sql, block, continuation) to its delegate, which
 * is a DatabaseAccess for kind 0 and a g3.d_2 for any other kind. The delegate is cast on every
 * call, so it must match the kind it was created with or a ClassCastException follows.
 */
package app.ui4;

import Jc.ContinuationImpl;
import Rc.Function1;

public final class DelegatingHandle implements ConnectionProvider, d3.o_2 {
    public final int kind;
    public final Object delegate;

    public DelegatingHandle(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final o3.a_2 getConnection() {
        switch (this.kind) {
            case 0:
                return ((DatabaseAccess) this.delegate).connection;
            default:
                return ((g3.d_2) this.delegate).a;
        }
    }

    @Override
    public final Object d(String sql, Function1 block, ContinuationImpl continuation) {
        switch (this.kind) {
            case 0:
                return ((DatabaseAccess) this.delegate).query(sql, block, continuation);
            default:
                return ((g3.d_2) this.delegate).d(sql, block, continuation);
        }
    }
}
