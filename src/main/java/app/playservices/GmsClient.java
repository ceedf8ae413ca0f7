/*
 * Contract for a Play services client. It covers the connection lifecycle, scopes and sign-in
 * needs, required features, the minimum APK version and the endpoint package name.
 */
package app.playservices;

import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.BaseGmsClient;

import java.util.Set;

public interface GmsClient {
    Set getScopes();

    void setAccountName(String accountName);

    boolean isConnected();

    void getRemoteService(IAccountAccessor accessor, Set set);

    boolean isConnecting();

    void disconnect();

    com.google.android.gms.common.Feature[] getRequiredFeatures();

    String getEndpointPackageName();

    boolean requiresSignIn();

    /**
     * These callbacks receive reports on connection progress from the base client.
     */
    void setCallbacks(BaseGmsClient.ConnectionProgressReportCallbacks callbacks);

    void setServiceCallback(BaseGmsClient.SignOutCallbacks callback);

    int getMinApkVersion();

    void connect();
}
