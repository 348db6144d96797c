package app.download;

/** What a ZipDownloader reports. */
public interface DownloadListener {
    void onProgress(int done, int total);

    void onComplete();

    /** The HTTP status of a failed request. */
    void onFailure(int code);

    void onError(Exception e);
}
