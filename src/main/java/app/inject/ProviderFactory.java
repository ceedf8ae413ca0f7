/*
 * Factory whose get builds a new object on every call from the wrapped provider's current value;
 * nothing is cached between calls.
 */
package app.inject;

import android.content.Context;

/**
 * Builds either a {@link StepOwner} or a q8.k store from the wrapped provider, chosen by classId.
 */
public final class ProviderFactory implements db.b_2, l8.b_2 {

    public final int classId;

    public final Cc.a_2 provider;

    public ProviderFactory(Cc.a_2 provider, int classId) {
        this.classId = classId;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Only classId 0 yields a StepOwner; any other value casts the provider's value to
        // Context, so the provider must then supply a Context or get throws ClassCastException.
        switch (classId) {
            case 0: {
                x2.f_2 source = (x2.f_2) provider.get();
                return new StepOwner(source);
            }
            default: {
                Context context = (Context) provider.get();
                // The store's id comes from the static q8.k.d, so every store built here shares
                // the same id and events name.
                int defaultId = Integer.valueOf(q8.k.d);
                return new q8.k(context, defaultId, "com.google.android.datatransport.events");
            }
        }
    }

}
