package dispatch;

import websocket.WebSocketListener;

/**
 * Holds the listener whose callbacks a CallbackRunner runs; an exception thrown by a callback goes
 * to the listener's onError.
 */
public final class Handler {
    public final Object listener;

    public Handler(Object listener) {
        this.listener = listener;
    }

    public void reportError(Exception e) {
        ((WebSocketListener) listener).onError(e);
    }
}
