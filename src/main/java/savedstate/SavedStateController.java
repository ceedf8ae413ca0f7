/*
 * Connects a SavedStateStore to the Android saved-instance Bundle. performRestore must run once,
 * before the owner's lifecycle reaches STARTED, and stores the nested state bundle on the store.
 * performSave merges the restored values with the current output of each registered provider and
 * writes the result back under the same key. Both methods reach the store's fields directly, and
 * the provider map is read under the store's lock.
 */
package savedstate;

import lang.KeyValue;

import common.BundleReader;

import app.search.ui2.BundleFactory;
import app.ui2.BundleWriter;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import registry.SavedStateStore;

import sync.LockObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SavedStateController {
	public final SavedStateStore owner;

	public final SavedStateRegistry savedStateRegistry;

	public SavedStateController(final SavedStateStore owner) {
		this.owner = owner;
		savedStateRegistry = new SavedStateRegistry(owner);
	}

	public final void attach() {
		owner.performAttach();
	}

	public final void performRestore(final Bundle savedState) {
		SavedStateStore store = owner;
		LifecycleOwner lifecycleOwner = (SavedStateOwner) store.savedStateOwner;
		if (!store.attached) {
			store.performAttach();
		}
		// Restoring at STARTED or later throws; for example, an owner in RESUMED fails here.
		if (lifecycleOwner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
			String message = "performRestore cannot be called when owner is " + lifecycleOwner.getLifecycle().getCurrentState();
			throw new IllegalStateException(message.toString());
		}
		if (store.restored) {
			throw new IllegalStateException("SavedStateRegistry was already restored.");
		}
		// A missing bundle or a missing key leaves restoredState null, which performSave treats as
		// nothing to carry over.
		store.restoredState = savedState != null && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")
				? BundleReader.requireBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState) : null;
		store.restored = true;
	}

	public final void performSave(final Bundle outBundle) {
		SavedStateStore store = owner;
		// Starts from an empty Bundle, since the zero-length pair array adds no entries.
		Bundle state = BundleFactory.bundleOf(Arrays.copyOf(new KeyValue[0], 0));
		Bundle restoredState = (Bundle) store.restoredState;
		if (restoredState != null) {
			// Restored values go in first, so a provider that writes the same key overrides them.
			state.putAll(restoredState);
		}
		synchronized ((LockObject) store.lock) {
			for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) store.providers).entrySet()) {
				BundleWriter.putBundle(state, (String) entry.getKey(), ((SavedStateProvider) entry.getValue()).saveState());
			}
		}
		if (!state.isEmpty()) {
			// When nothing was restored and no provider wrote anything, outBundle is left without
			// the key.
			BundleWriter.putBundle(outBundle, "androidx.lifecycle.BundlableSavedStateRegistry.key", state);
		}
	}
}
