package app.ui.lambda;

import state.CampgroundMapState;
import state.Disposable;
import state.MutableStateHolder;
import entries.LifecycleEntry;

import tracking.EntryObserver;
import tracking.EntryTracker;

import viewlifecycle.ViewLifecycleObserver;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import subscriptions.SubscriberEntry;
import subscriptions.KeyedState;
import subscriptions.SubscriptionHolder;
import subscriptions.SubscriptionKey;
import subscriptions.SubscriptionManager;
import subscriptions.ValueHolder;

import viewsupport.ViewCompatState;
import viewsupport.ViewInsets;

import java.util.List;
import java.util.WeakHashMap;

import collectors.CollectorHolder;
import collectors.PaymentActionFailure;
import collectors.StateHolder;

import insets.InsetsAnimationHost;

import animation.AnimationHolder;

import callbacks.ConfigChangeCallbacks;
import callbacks.TrimMemoryCallbacks;

import auth.AuthListenerHolder;

import functions.Function1;

public final class DisposeAction implements Disposable {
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
                ((LifecycleOwner)this.receiver).getLifecycle().removeObserver((LifecycleObserverAdapter)this.arg);
                break;
            case 1:
                ((LifecycleRegistry)((LifecycleEntry)this.receiver).host.lifecycleRegistry).removeObserver((EntryObserver)this.arg);
                break;
            case 2:
                for (LifecycleEntry entry : (List<LifecycleEntry>) ((CampgroundMapState)this.receiver).getValue()) {
                    ((EntryTracker)this.arg).getLifecycle().remove(entry);
                }

                return;
            case 3:
                ((SubscriptionHolder)this.receiver).subscriptions.remove((SubscriberEntry)this.arg);
                break;
            case 4:
                ((SubscriptionManager)this.receiver).children.remove((SubscriptionManager)this.arg);
                break;
            case 5:
                SubscriptionManager manager = (SubscriptionManager)this.receiver;
                KeyedState keyedState = (KeyedState)this.arg;
                ValueHolder valueHolder = (ValueHolder)keyedState.valueSource.getValue();
                if (valueHolder != null) {
                    SubscriptionKey key = valueHolder.key;
                    manager.keys.remove(key);
                }
                break;
            case 6:
                ((SubscriptionManager)this.receiver).keys.remove((SubscriptionKey)this.arg);
                break;
            case 7:
                InsetsAnimationHost host = (InsetsAnimationHost)this.receiver;
                View view = (View)this.arg;
                if (--host.refCount == 0) {
                    WeakHashMap views = ViewCompatState.viewMap;
                    ViewInsets.setApplyInsetsListener(view, null);
                    view.setWindowInsetsAnimationCallback(null);
                    view.removeOnAttachStateChangeListener(host.attachListener);
                }

                return;
            case 8:
                ((AnimationHolder)this.receiver).callbacks.add(this.arg);
                break;
            case 9:
                ((LifecycleOwner)this.receiver).getLifecycle().removeObserver((ViewLifecycleObserver)this.arg);
                break;
            case 10:
                ((Context)this.receiver).getApplicationContext().unregisterComponentCallbacks((ConfigChangeCallbacks)this.arg);
                break;
            case 11:
                ((Context)this.receiver).getApplicationContext().unregisterComponentCallbacks((TrimMemoryCallbacks)this.arg);
                break;
            case 12:
                MutableStateHolder stateHolder = (MutableStateHolder)this.receiver;
                StateHolder value = (StateHolder)stateHolder.getValue();
                if (value != null) {
                    PaymentActionFailure failure = new PaymentActionFailure(value);
                    CollectorHolder collector = (CollectorHolder)this.arg;
                    if (collector != null) {
                        collector.collect(failure);
                    }

                    stateHolder.setValue(null);
                }
                break;
            default:
                ((AuthListenerHolder)this.receiver).listeners.remove((Function1)this.arg);
        }

    }
}
