package db.sqlite;

import dbconfig.HelperConfig;

/**
 * Builds an OpenHelper from the given HelperConfig.
 */
public interface OpenHelperFactory {
    OpenHelper createOpenHelper(HelperConfig configuration);
}
