/*
 * Pairs a string key with a NavArgument, both fixed at construction.
 */
package app.model;

import androidx.navigation.NavArgument;

public final class FactoryEntry {
    public final NavArgument factory;
    public final String key;

    public FactoryEntry(String key, NavArgument factory) {
        this.key = key;
        this.factory = factory;
    }
}
