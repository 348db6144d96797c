package app.download;

import java.io.IOException;
import java.io.InputStream;

/** What a DataLoader reports. */
public interface FetchListener {
    /** The body of an HTTP 200 answer; read it before returning. */
    void onResponse(InputStream body) throws IOException;

    /** Any other HTTP status. */
    void onFailure(int code);

    void onError(IOException e);
}
