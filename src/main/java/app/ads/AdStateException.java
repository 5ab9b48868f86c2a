/*
 * IllegalStateException subtype that always carries both a message and a cause.
 */
package app.ads;

public final class AdStateException extends IllegalStateException {
    public AdStateException(String s, Throwable cause) {
        super(s, cause);
    }
}
