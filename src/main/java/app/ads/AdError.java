/*
 * Holds an error message and an optional cause in final fields, and its private constructor means
 * instances come only from the two static factories.
 */
package app.ads;

public final class AdError {

    public final String message;
    public final Throwable cause;

    private AdError(final String message, final Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    /**
     * Gives an error with no cause, the same as create with a null throwable.
     */
    public static AdError fromMessage(final String message) {
        return create(message, null);
    }

    public static AdError create(final String message, final Throwable throwable) {
        return new AdError(message, throwable);
    }
}
