package websocket;

public interface WebSocketListener {

    /**
     * Gets whenever socket is connected.
     */
    public abstract void onOpen();

    /**
     * Gets whenever socket is closed.
     *
     */
    public abstract void onClosed();
    /**
     * Gets whenever an error occurs.
     */
    public abstract void onError(Throwable t);

    /**
     * Gets whenever message is received.
     *
     * @param message
     *            received message
     */
    public abstract void onMessage(String message, WebSocketMessage type);


    /**
     * Gets whenever socket frame comment received.
     *
     * @param comment
     *            the received comment
     */
    public abstract void onComment(String comment);
}
