package app.actions2;

/**
 * First and last index in use of a buffer of the given capacity.
 */
public final class IndexBuffer {
    public final int capacity;
    public int firstIndex;
    public int lastIndex;

    public IndexBuffer(int capacity) {
        this.capacity = capacity;
    }
}
