package app.ui4;

/**
 * Exposes the connection object held by the implementation.
 */
public interface ConnectionProvider {
    o3.a_2 getConnection();
}
