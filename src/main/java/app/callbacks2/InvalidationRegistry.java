package app.callbacks2;

import kotlin.jvm.functions.Function2;

/**
 * Adds attach and dispatch to TableRegistry's register.
 */
public interface InvalidationRegistry extends TableRegistry {
   Object attach(Jc.i_2 continuation);

   Object dispatch(DispatchMode mode, Function2 block, Jc.i_2 continuation);
}
