/*
 * Five connection states, from RAW through CONNECTING and OPEN to CLOSED and SHUTDOWN.
 */
package websocket;

public enum ReadyState {
    RAW,
    CONNECTING,

    OPEN,

    CLOSED,

    SHUTDOWN
}
