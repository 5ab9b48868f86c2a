/*
 * Download callbacks: progress with byte counts, then the file and its cache origin.
 */
package app.request;

import java.io.File;

/**
 * Download progress of a {@link TypedRequest}.
 */
public interface ProgressListener {

    void onProgress(int progress, long total, long downloaded);

    void onComplete(File file, boolean fromCache);
}
