/*
 * Severities FATAL to DEBUG whose text form is the lowercase name, e.g. "warn".
 */
package app.core;

import java.util.Locale;

public enum LogLevel {
    FATAL,
    ERROR,
    WARN,
    INFO,
    DEBUG;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
