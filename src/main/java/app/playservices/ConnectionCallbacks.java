package app.playservices;

/**
 * Callbacks for a connection being established or suspended with a cause code.
 */
public interface ConnectionCallbacks {

    void onConnected();

    void onConnectionSuspended(int cause);
}
