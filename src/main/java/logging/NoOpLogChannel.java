/*
 * LogChannel that discards everything: isEnabled reports false for every level and each log
 * overload does nothing. NO_OP is a shared instance for places where logging should be silent.
 */
package logging;

public final class NoOpLogChannel implements LogChannel {
    public final static NoOpLogChannel NO_OP = new NoOpLogChannel();

    @Override
    public final boolean isEnabled(LogLevel level) {
        return false;
    }

    @Override
    public final void log(LogLevel level, Object message) {}

    @Override
    public final void log(LogLevel level, String message, Object throwable) {}

    @Override
    public final void log(LogLevel level, String message, Object arg0, Object arg1) {}

    @Override
    public final void log(LogLevel level, String message, Object... args) {}
}
