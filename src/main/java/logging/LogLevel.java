/*
 * Log severities, declared from DEBUG up to ERROR, followed by NONE.
 */
package logging;

public enum LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR,
    NONE;
}
