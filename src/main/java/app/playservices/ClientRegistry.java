/*
 * Process-wide singleton holding a default ApiExceptionMapper, created once in a static
 * initializer together with the main looper.
 */
package app.playservices;

import android.os.Looper;

public final class ClientRegistry {
    public static final ClientRegistry instance;
    public final com.google.android.gms.common.api.internal.ApiExceptionMapper clientFactory;

    static {
        com.google.android.gms.common.api.internal.ApiExceptionMapper clientFactory = new com.google.android.gms.common.api.internal.ApiExceptionMapper();
        Looper mainLooper = Looper.getMainLooper();

        instance = new ClientRegistry(clientFactory, mainLooper);
    }

    /**
     * The looper parameter is accepted but not kept; only the mapper is stored, in the
     * clientFactory field.
     */
    public ClientRegistry(com.google.android.gms.common.api.internal.ApiExceptionMapper clientFactory, Looper looper) {
        this.clientFactory = clientFactory;
    }
}
