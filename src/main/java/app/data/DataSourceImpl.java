/*
 * Empty implementation of DataSource; it declares no members of its own.
 */
package app.data;

import da.DataSource;

public final class DataSourceImpl implements DataSource {

}
