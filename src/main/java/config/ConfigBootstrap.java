/*
 * When the class is first initialized, registers the UI config source with the shared
 * CursorColumns registry. The source is paired with a WrapperAdapter built around a new
 * ConfigFactory, and this runs once per class load.
 */
package config;

import factories.ConfigFactory;
import state.ConfigStore;
import registry.CursorColumns;
import sources.ConfigSource;
import app.ui2.UiConfigProvider;
import app.wrappers.WrapperAdapter;

public abstract class ConfigBootstrap {

    public static volatile ConfigStore instance;


    static {
        final CursorColumns env = CursorColumns.INSTANCE;
        final ConfigSource source = UiConfigProvider.load();
        final ConfigFactory factory = new ConfigFactory(2);
        env.registry.register(source, new WrapperAdapter(factory, 19));
    }
}
