package common;

import android.content.ServiceConnection;

/**
 * A connection that forwards to another one; ConnectionTracker binds and unbinds it directly,
 * without keeping it in its map.
 */
public interface ForwardingServiceConnection extends ServiceConnection {
}
