package app.di.scoped;

import Cc.a_2;

/**
 * Marks the providers that ScopedProvider.of accepts; it declares nothing beyond a_2.
 */
public interface ScopedProviderContract extends a_2 {
}
