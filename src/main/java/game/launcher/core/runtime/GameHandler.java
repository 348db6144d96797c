package game.launcher.core.runtime;

import android.os.Handler;
import android.os.Looper;

/** The main-thread handler the download threads post to; RuntimeCallback handles each message. */
public class GameHandler extends Handler {
    public GameRuntime runtime;

    public GameHandler(GameRuntime runtime, RuntimeCallback callback) {
        super(Looper.getMainLooper(), callback);
        this.runtime = runtime;
    }
}
