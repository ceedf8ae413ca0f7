/*
 * Mutable playback state: position and the buffer's first and last indices start at -1, the buffer
 * is built with 4, and the three flags start false.
 */
package app.model;

import app.actions2.IndexBuffer;

public final class PlayerState {
    public final IndexBuffer cursor;
    public int position = -1;
    public boolean isRunning;
    public boolean isPaused;
    public boolean isFinished;

    public PlayerState() {
        IndexBuffer b = new IndexBuffer(4);
        b.firstIndex = -1;
        b.lastIndex = -1;
        cursor = b;
    }
}
