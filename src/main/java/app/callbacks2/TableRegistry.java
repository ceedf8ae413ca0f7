/*
 * A single suspend-style call that registers a block under a name.
 */
package app.callbacks2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface TableRegistry {
   Object register(String name, kotlin.jvm.functions.Function1 block, ContinuationImpl continuation);
}
