package network;

/**
 * ProgressRequestBody calls this after each chunk reaches the wrapped sink.
 */
public interface UploadProgressListener  {

    /**
     *
     * upload progress
     * @param progress Progress value
     * @param total Total progress value
     * @param done whether progress has reached total
     */
    void onProgress(long progress, long total, boolean done);
}
