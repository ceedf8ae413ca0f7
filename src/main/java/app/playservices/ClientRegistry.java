package app.playservices;

import android.os.Looper;

public final class ClientRegistry {
    /**
     * Single shared instance, created once at class load with the main looper.
     */
    public static final ClientRegistry instance;
    public final A8.a_2 clientFactory;

    static {
        A8.a_2 clientFactory = new A8.a_2();
        Looper mainLooper = Looper.getMainLooper();

        instance = new ClientRegistry(clientFactory, mainLooper);
    }

    public ClientRegistry(A8.a_2 clientFactory, Looper looper) {
        this.clientFactory = clientFactory;
    }
}
