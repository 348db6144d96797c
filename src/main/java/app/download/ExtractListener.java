package app.download;

import java.io.IOException;

/** What a ZipExtractor reports. */
public interface ExtractListener {
    void onProgress(int done, int total);

    void onComplete();

    void onError(IOException e);

    /** The extractor was given no stream. */
    void onInputMissing();
}
