package m4;

/** Stand-in for Play services' ApiException: a failed call with its status code. */
public class b extends Exception {
    private final int statusCode;

    public b(int statusCode) {
        super(statusCode + ": sign-in failed");
        this.statusCode = statusCode;
    }

    /** The status code. */
    public int b() {
        return statusCode;
    }
}
