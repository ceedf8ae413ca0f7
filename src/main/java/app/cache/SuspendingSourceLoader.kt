/*
 * fetchOnce brackets a single Qd.z_2.D call, given a lambda built from this instance, between c()
 * and e() on dispatcherLock.
 */
package app.cache

import app.dispatch3.SwitchLambda
import app.account.callbacks.UiEventSuspendLambda
import app.options.LoadOptions

class SuspendingSourceLoader(
    val store: ResponseBody,
    val keyStore: LoadOptions,
    val dispatcherLock: Yd.f_2,
    val callback: CampingFiltersNavigation,
) {

    // Holds a permit of the lock while the interruptible read runs.
    suspend fun fetchOnce(): KeyStorePersistence {
        (dispatcherLock as Yd.i_2).c()
        // The finally block runs e() even when the call or the KeyStorePersistence cast throws, or
        // the coroutine is cancelled.
        return try {
            Qd.z_2.D(Hc.k.a, UiEventSuspendLambda(SwitchLambda(this, 18), null, 8)) as KeyStorePersistence
        } finally {
            (dispatcherLock as Yd.i_2).e()
        }
    }
}
