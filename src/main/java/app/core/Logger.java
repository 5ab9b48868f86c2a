/*
 * Logging contract with one method per severity plus tagged, untagged and cause-carrying variants.
 * logAtLevel takes the LogLevel explicitly, and withConfig returns a Logger for a given
 * LoggerConfig.
 */
package app.core;

public interface Logger {

    void logException(String tag, String message, Throwable ex);

    void logFatal(String tag, String message, Throwable ex);

    void logVerbose(String tag, String message);

    void logErrorWithCause(String tag, Throwable throwable);

    void logError(String tag, String message);

    void logWarnWithCause(String tag, String message, Throwable ex);

    void logWarn(String tag, String message);

    void logDebug(String tag, String message);

    void logTagged(String tag, String message);

    void logMessage(String message);

    void logAtLevel(String tag, String message, Throwable throwable, LogLevel level);

    Logger withConfig(final LoggerConfig config);
}
