package inappreview;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * The service connection of a {@link ReviewServiceConnection}: it sets the service on connect and
 * unlinks it again on disconnect, both on the connection's handler.
 */
public final class ConnectionHolder implements ServiceConnection {
    public final ReviewServiceConnection connection;

    public ConnectionHolder(ReviewServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        connection.getHandler().post(() -> {
            connection.service = new InAppReviewServiceProxy(binder);
            try {
                binder.linkToDeath(connection.deathRecipient, 0);
            } catch (RemoteException e) {
                connection.logger.zzb(e, "linkToDeath failed", new Object[0]);
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        connection.getHandler().post(new ServiceTask(this, 1));
    }
}
