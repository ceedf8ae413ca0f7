/*
 * Undoes a registration when a Compose disposable effect leaves composition, choosing the undo
 * step from the integer type. Codes 0 and 9 remove the observer in arg from the receiver's
 * lifecycle. Codes 10 and 11 unregister the component callbacks in arg from the receiver's
 * application context. Codes 1, 12 and any other value do nothing. The receiver and arg must have
 * the types the chosen case casts to, or dispose throws ClassCastException.
 */
package app.ui.lambda;

import android.content.Context;

import android.content.ComponentCallbacks;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class DisposeAction implements DisposableEffectResult {
    public final int type;
    public final Object receiver;
    public final Object arg;

    public DisposeAction(int type, Object receiver, Object arg) {
        this.type = type;
        this.receiver = receiver;
        this.arg = arg;
    }

    @Override
    public void dispose() {
        switch(this.type) {
            case 0:
                ((LifecycleOwner)this.receiver).getLifecycle().removeObserver((LifecycleObserver)this.arg);
                break;
            case 1:
                break;
            case 9:
                ((LifecycleOwner)this.receiver).getLifecycle().removeObserver((LifecycleObserver)this.arg);
                break;
            case 10:
                ((Context)this.receiver).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacks)this.arg);
                break;
            case 11:
                ((Context)this.receiver).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacks)this.arg);
                break;
            case 12:
            default:
                break;
        }

    }
}
