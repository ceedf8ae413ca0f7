/*
 * Type 0 calls onClosed on the Handler's listener, and any other type calls onOpen. The listener
 * is cast to WebSocketListener inside the try, so a wrong listener type (ClassCastException) is
 * passed to reportError as well. Exceptions thrown by the callback also go to reportError instead
 * of propagating out of run.
 */
package websocket;

import dispatch.Handler;

/**
 * Runs a listener callback of a Handler and reports any exception back to the Handler.
 */
public final class CallbackRunner implements Runnable {
    public final int type;
    public final Handler context;

    public CallbackRunner(Handler context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void run() {
        // Reads the final field once into a local, which both branches use.
        final Handler context = this.context;

        switch (type) {
            case 0:
                try {
                    ((WebSocketListener) context.listener).onClosed();
                }
                catch (Exception e) {
                    context.reportError(e);
                }
                break;
            // Every non-zero type falls here, so an unexpected code still fires onOpen.
            default:
                try {
                    ((WebSocketListener) context.listener).onOpen();
                }
                catch (Exception e) {
                    context.reportError(e);
                }
                break;
        }
    }
}
