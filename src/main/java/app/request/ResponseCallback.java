/*
 * Single callback that takes the response already mapped to T.
 */
package app.request;

/**
 * Receives the response of a {@link TypedRequest}, mapped to the requested type.
 */
public interface ResponseCallback<T> {

    boolean onResponse(T response);
}
