package logging;

/**
 * Allows to log messages through a custom channel.
 */
public interface LogChannel {   
	/** Indicates whether this channel is enabled for the given log level or not. */
	boolean isEnabled(LogLevel level); 
   
	/**
	 * Logs a message.
	 */
	void log(LogLevel level, Object message);

	/**
	 * Logs a message with one argument.
	 */
	void log(LogLevel level, String message, Object throwable);

	/**
	 * Logs a message with two arguments.
	 */
	void log(LogLevel level, String message, Object arg0, Object arg1);

	/**
	 * Logs a message with any number of arguments.
	 */
	void log(LogLevel level, String message, Object... args);
}
