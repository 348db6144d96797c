/*
 * Loads the game config over HTTP through DataLoader, which reports back to this listener. A 200
 * body is read fully, parsed as JSON and checked for an int version and a string zip before being
 * posted as MSG_CONFIG. Parse errors, other statuses and I/O errors become
 * RuntimeCallback.sendError calls. GameRuntime.handler must be set before download is called.
 */
package game.launcher.core.network.download;

import android.content.Context;

import app.download.DataLoader;
import app.download.FetchListener;

import game.launcher.core.runtime.GameRuntime;
import game.launcher.core.runtime.RuntimeCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the chosen game's config (JSON: version, zip, desc) and hands it, or the failure, to
 * the main thread through GameRuntime.handler.
 */
public class ConfigDownloader implements FetchListener {
    public Context context;
    /** The last URL asked for; the error tip's button fetches it again. */
    public String url;

    public ConfigDownloader(Context context) {
        this.context = context;
    }

    public void download(String url) {
        this.url = url;
        new DataLoader(url, this).start();
    }

    @Override
    public void onResponse(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            JSONObject config = new JSONObject(body.toString("UTF-8"));
            // These getters only validate: a missing or mistyped field throws JSONException and
            // the config is reported as bad. desc is not checked.
            config.getInt("version");
            config.getString("zip");
            GameRuntime.handler.obtainMessage(RuntimeCallback.MSG_CONFIG, config).sendToTarget();
        } catch (JSONException e) {
            RuntimeCallback.sendError(RuntimeCallback.ERROR_CONFIG, "Bad game config: " + e.getMessage());
        }
    }

    @Override
    public void onFailure(int code) {
        RuntimeCallback.sendError(code, "The config server answered HTTP " + code);
    }

    @Override
    public void onError(IOException e) {
        RuntimeCallback.sendError(RuntimeCallback.ERROR_IO, "Cannot load the game config: " + e);
    }
}
