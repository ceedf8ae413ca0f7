package requests;

/**
 * The opening request of a web socket connection, kept by its reader.
 */
public final class Request {
}
