package app.list.adapters;

import Bc.n_2;

import java.lang.ref.WeakReference;

public final class WeakCallbackHolder {

    /**
     * Weak, so its target can be collected while this holder still exists.
     */
    public WeakReference reference;
    public n_2 listener;

    public boolean pending;
}
