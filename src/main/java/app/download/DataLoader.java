/*
 * Runs one HTTP GET on its own thread and passes the outcome to a FetchListener. On status 200 the
 * listener gets the open response stream. On any other status it gets the status code. If the URL
 * was invalid or the connection failed, it gets the IOException. The constructor only logs a URL
 * it cannot parse, so url stays null and run reports the problem through onError.
 */
package app.download;

import android.util.Log;

import game.launcher.core.util.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Calling start() fetches on a new thread, while calling run() directly fetches on the caller's
 * thread and blocks until the listener returns.
 */
public class DataLoader extends Thread {
    public FetchListener listener;
    public URL url;

    public DataLoader(String httpUrl, FetchListener fetchListener) {
        try {
            url = new URL(httpUrl);
        } catch (MalformedURLException e) {
            Log.e("WZCQ-LOG", "url格式异常" + httpUrl, e);
        }
        listener = fetchListener;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            // Turning a URL that failed to parse into an exception here sends it down the same
            // onError path as a connection failure.
            if (url == null) throw new MalformedURLException("url格式异常");
            AppLog.log("准备进行：" + this.url.getHost() + this.url.getPath() + "的文件数据读取");
            //初始化连接
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Charset", "UTF-8");
            // Both timeouts are 7000 ms, and a stalled connect or read raises an IOException that
            // is reported through onError.
            conn.setConnectTimeout(7 * 1000);
            conn.setReadTimeout(7 * 1000);
            conn.setUseCaches(true);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                if (listener != null) {
                    // The listener must read the stream inside this call, because the stream is
                    // closed as soon as onResponse returns.
                    listener.onResponse(inputStream);
                }
                inputStream.close();
                conn.disconnect();
            } else {
                if (listener != null) {
                    listener.onFailure(code);
                }
                AppLog.logError(url + " HttpLoad失败  Code:" + code);
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(e);
            }
            AppLog.logError(url + " HttpLoad失败  ioe:" + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
