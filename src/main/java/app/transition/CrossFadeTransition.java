package app.transition;

import U3.p_2;

import android.graphics.drawable.Drawable;

import e4.j;
import e4.o_2;

public final class CrossFadeTransition implements Transition {

    public final j dataSource;

    public final int durationMillis;

    public final p_2 target;

    public CrossFadeTransition(p_2 target, j dataSource, int durationMillis) {
        this.target = target;
        this.dataSource = dataSource;
        this.durationMillis = durationMillis;
        // Checked again here because this constructor is public and can be called without the
        // factory.
        if (durationMillis <= 0) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
        }
    }

    @Override
    public final void transition() {
        p_2 target = this.target;
        // getClass() throws NullPointerException if target is null.
        target.getClass();
        j result = this.dataSource;
        Drawable drawable = result.a();
        f4.f_2 scale = result.b().w;
        // True unless the result is an o_2 with g set.
        boolean isFullMemoryCacheHit = !(result instanceof o_2) || !((o_2) result).g;
        int i = this.durationMillis;
        new X3.a_2(drawable, scale, i, isFullMemoryCacheHit);
    }
}
