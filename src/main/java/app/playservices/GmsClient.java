package app.playservices;

import B8.j;
import B8.d_2;

import java.util.Set;

/**
 * Contract for a Play services client: connect, disconnect, state checks and remote service
 * access.
 */
public interface GmsClient {
    Set getScopes();

    void setAccountName(String accountName);

    boolean isConnected();

    void getRemoteService(j accessor, Set set);

    boolean isConnecting();

    void disconnect();

    com.google.android.gms.common.d_2[] getRequiredFeatures();

    String getEndpointPackageName();

    boolean requiresSignIn();

    void setCallbacks(jb.c_2 callbacks);

    void setServiceCallback(d_2 callback);

    int getMinApkVersion();

    void connect();
}
