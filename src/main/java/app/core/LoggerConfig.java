package app.core;

/**
 * Configuration a {@link Logger} can be bound to.
 */
public class LoggerConfig {
}
