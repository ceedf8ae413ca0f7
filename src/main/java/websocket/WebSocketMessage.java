package websocket;

/**
 * Kind of a received web socket message, handed to WebSocketListener.onMessage.
 */
public final class WebSocketMessage {
}
