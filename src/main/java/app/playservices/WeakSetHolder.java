/*
 * Abstract base class whose static initializer builds a set view over a WeakHashMap.
 */
package app.playservices;

import java.util.Collections;
import java.util.WeakHashMap;

public abstract class WeakSetHolder {
    static {
        Collections.newSetFromMap(new WeakHashMap());
    }
}
