package options;

/**
 * The options a web socket connection was opened with, handed to its reader.
 */
public final class WebSocketOptions {
}
