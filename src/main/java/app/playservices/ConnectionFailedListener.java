package app.playservices;

/**
 * Receives the ConnectionResult describing why a Play services connection failed.
 */
public interface ConnectionFailedListener {

    void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
}
