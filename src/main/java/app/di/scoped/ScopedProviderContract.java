package app.di.scoped;

import javax.inject.Provider;

/**
 * Marks the providers that ScopedProvider.of accepts; it declares nothing beyond Provider.
 */
public interface ScopedProviderContract extends Provider {
}
