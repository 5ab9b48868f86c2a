package k7;

/** Stand-in for the minified text response handler that RequestSender reports to on the main looper. */
public abstract class w_2 {
    /** Failure: the status, the response headers, the body and the cause (may be null). */
    public abstract void G(int statusCode, b9.e_2[] headers, String responseString, Throwable throwable);

    /** Success (2xx): the status, the response headers and the body. */
    public abstract void H(int statusCode, b9.e_2[] headers, String responseString);
}
