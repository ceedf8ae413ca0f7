/*
 * Thin wrapper that forwards debug, warn and error calls to its LogChannel with the matching
 * LogLevel, without checking isEnabled first.
 */
package logging;

import java.io.Serializable;

public final class Logger2 {
    public final LogChannel channel;

    public Logger2(LogChannel channel) {
        this.channel = channel;
    }

    public final void debug(Object message) {
        this.channel.log(LogLevel.DEBUG, message);
    }

    /**
     * Argument order is swapped: the object comes first here but is passed to the channel after
     * the message string.
     */
    public final void debug(Object o, String str) {
        this.channel.log(LogLevel.DEBUG, str, o);
    }

    public final void debug(String str, Object o, Object o2) {
        this.channel.log(LogLevel.DEBUG, str, o, o2);
    }

    public final void warn(String str) {
        this.channel.log(LogLevel.WARN, str);
    }
    
    public final void error(String str, Serializable serializable) {
        this.channel.log(LogLevel.ERROR, str, serializable);
    }
}
