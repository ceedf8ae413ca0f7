/*
 * Holds a shared, reassignable Handler slot and one fixed empty Handler.
 */
package coroutines;

import dispatch.Handler;

public abstract class CoroutineHolder {

    public static Handler lastContinuation;

    public static final Handler EMPTY_CONTINUATION = new Handler(null, null, null, 13, (byte) 0);

}
