package websocket;

/**
 * The thread pool a NamedThreadFactory names its threads after.
 */
public final class PoolInfo {
    public final String name;

    public PoolInfo(String name) {
        this.name = name;
    }
}
