/*
 * Starts a transition on a view group at its next pre-draw. Calls for a root that is already
 * pending, or that has not been laid out yet, are ignored. Any transitions already recorded as
 * running on that root are paused. A clone of the given transition, or of the shared default set,
 * is then run and handed to a TransitionStarter. The running-transition map is kept per thread and
 * held weakly.
 */
package app.transition2;

import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.seltalor.r1smobile.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class TransitionManager {

    public static final TransitionSet DEFAULT_TRANSITION = new TransitionSet();
    /**
     * Holds a WeakReference to an ArrayMap of root to transition list, so the map can be collected
     * and rebuilt.
     */
    public static final ThreadLocal RUNNING_TRANSITIONS = new ThreadLocal();
    public static final ArrayList PENDING_TRANSITIONS = new ArrayList();

    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        ArrayList arrayList = PENDING_TRANSITIONS;
        // A root already in PENDING_TRANSITIONS returns at once, so two calls before it starts
        // give only the first transition.
        if (arrayList.contains(sceneRoot) || !sceneRoot.isLaidOut()) {
            return;
        }
        arrayList.add(sceneRoot);
        if (transition == null) {
            transition = DEFAULT_TRANSITION;
        }
        // The transition runs on a clone, not on the passed instance or on DEFAULT_TRANSITION
        // itself.
        Transition transitionClone = transition.clone();
        ArrayMap runningTransitions = getRunningTransitions();
        ArrayList arrayList2 = (ArrayList) runningTransitions.get(sceneRoot);
        // Every transition recorded for this root is paused before the new one runs.
        if ((arrayList2 != null) && (arrayList2.size() > 0)) {
            Iterator iterator = arrayList2.iterator();

            while (iterator.hasNext()) {
                ((Transition) iterator.next()).pause(sceneRoot);
            }
        }
        transitionClone.runTransition(sceneRoot, true);
        // A value already stored under this tag is rejected.
        if (sceneRoot.getTag(R.id.transitionstate_runningtransition) != null) {
            throw new ClassCastException();
        }
        sceneRoot.setTag(R.id.transitionstate_runningtransition, null);
        // The starter listens for both attach-state changes and pre-draw on the root, with the
        // clone and the root stored on it.
        TransitionStarter starter = new TransitionStarter();
        starter.transition = transitionClone;
        starter.sceneRoot = sceneRoot;
        sceneRoot.addOnAttachStateChangeListener(starter);
        sceneRoot.getViewTreeObserver().addOnPreDrawListener(starter);
    }

    public static ArrayMap getRunningTransitions() {
        ArrayMap runningTransitions = null;
        WeakReference weakReference = (WeakReference) RUNNING_TRANSITIONS.get();
        if (weakReference != null) {
            runningTransitions = (ArrayMap) weakReference.get();
        }
        // When no map exists yet, or the weak reference was cleared, a new empty map is stored for
        // this thread.
        if (runningTransitions == null) {
            runningTransitions = new ArrayMap(0);
            RUNNING_TRANSITIONS.set(new WeakReference(runningTransitions));
        }
        return runningTransitions;
    }
}
