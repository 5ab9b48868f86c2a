package params;

/** Parameters handed to the socket buffers; they read none. */
public interface HttpParams {
}
