/*
 * Set whose contains and getSize come straight from the backing PersistentHashMap's keys and
 * count. Iteration builds a PersistentSetIterator from root and the map. All three fields are
 * final, so an instance never changes after construction.
 */
package collections;

import collections.base.AbstractPersistentSet;
import collections.api.PersistentSetInterface;
import collections.map.PersistentHashMap;
import metrics.MetricsSentinel;

import java.util.Iterator;

public final class PersistentHashSet extends AbstractPersistentSet implements PersistentSetInterface {


    public final PersistentHashMap map;
    public final Object root;
    public final Object rootValue;

    /**
     * The shared empty set uses the sentinel for both root and rootValue, with the empty map.
     */
    public static final PersistentHashSet EMPTY = new PersistentHashSet(MetricsSentinel.SENTINEL, MetricsSentinel.SENTINEL, PersistentHashMap.EMPTY);

    public PersistentHashSet(Object root, Object rootValue, PersistentHashMap map) {
        this.root = root;
        this.rootValue = rootValue;
        this.map = map;
    }

    @Override
    public boolean contains(Object o) {
        return map.containsKey(o);
    }

    @Override
    public int getSize() {
        return map.count;
    }

    @Override
    public Iterator iterator() {
        // Only root and map reach the iterator; rootValue is not passed.
        return new PersistentSetIterator(root, map);
    }
}
