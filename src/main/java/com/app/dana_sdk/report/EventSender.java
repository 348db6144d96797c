/*
 * Queues every report on one shared single-thread executor, so reports run in submission order and
 * never overlap. LogConfig.sending is raised around each task so other code can see that a send is
 * in progress.
 */
package com.app.dana_sdk.report;

import com.app.dana_sdk.config.LogConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs report tasks one after another on a background thread. */
public final class EventSender {
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void send(String event, Map params) {
        ReportTask task = new ReportTask(event, params);
        EXECUTOR.execute(() -> {
            LogConfig.sending = true;
            task.run();
            LogConfig.sending = false;
        });
    }

    /** Reads a response body to its end. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 only at the end of the stream, and each chunk is appended until then.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
