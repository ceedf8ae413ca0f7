package app.navigation4;

import Dc.D_2;

import E0.m_2;
import E0.q_2;

import Rc.n_2;

/**
 * One shared instance that draws nothing; every path returns D_2.a.
 */
public final class SkippableComposable implements n_2 {
    public static final SkippableComposable $instance;
    static {
        $instance = new SkippableComposable();
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        m_2 composer = (m_2) obj;
        int $changed = ((Number) obj2).intValue();
        // Nothing changed: let the composer skip this group if it can
        if (($changed & 11) == 2) {
            q_2 composerImpl = (q_2) composer;
            // For example, $changed 2 or 6 gives 2 after masking with 11, but 3 gives 3. The group
            // is skipped only if B() also holds.
            if (composerImpl.B()) {
                composerImpl.O();
                return D_2.a;
            }
        }

        return D_2.a;
    }
}
