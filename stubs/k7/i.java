package k7;

import java.io.File;

/** Stand-in for the minified file response handler: RequestSender writes the body into the given file. */
public abstract class i {
    private final File file;

    public i(File file) {
        this.file = file;
    }

    public File getTargetFile() {
        return file;
    }

    /** Failure: the status, headers, cause and the (partial) file. */
    public abstract void I(int statusCode, b9.e_2[] headers, Throwable throwable, File file);

    /** Success: the status, headers and the written file. */
    public abstract void J(int statusCode, b9.e_2[] headers, File file);

    /** Progress: bytes written so far of the total (-1 when unknown). */
    public void v(long downloaded, long total) {
    }
}
