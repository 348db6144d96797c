/*
 * Keeps one shared holder of the loading screen's views and turns each launch state into what is
 * visible. Every state display but showProgress goes through showWindow, which shows at most one
 * of four tip windows and always stops the spinning ring. The view fields must be set before any
 * show method runs, or these calls throw NullPointerException. showError's button loops back to
 * showLoading and a new config download, so a failure can be retried from the same screen.
 */
package game.launcher.core.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import game.launcher.core.config.GameConfig;
import game.launcher.core.runtime.GameRuntime;
import game.launcher.core.state.LaunchState;

/** Holds the views of the loading screen (layout loadingwnd) and shows each state on it. */
public class UpdateUiManager {
    private static UpdateUiManager instance;
    public Context context;
    public Handler handler;
    public Activity activity;
    public ImageView logo;
    public RelativeLayout firstActivityWnd;
    public RelativeLayout updateLoadingWnd;
    public ProgressBar downProgressBar;
    public TextView downProgressLabel;
    public TextView downDescLabel;
    public ImageView loadingRotate;
    public RelativeLayout updateTipWnd;
    public RelativeLayout restartTipWnd;
    public Button btnRestart;
    public Button btnRestartLater;
    public TextView updateDesc;
    public RelativeLayout errorTipWnd;
    public TextView errorTipCode;
    public TextView errorTipDesc;
    public Button errorTipBtn;
    public Button btnUpdate;

    /**
     * Lazily created under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized UpdateUiManager getInstance() {
        if (instance == null) {
            instance = new UpdateUiManager();
        }
        return instance;
    }

    /** Shows one of the windows over the loading window (none for null) and stops the ring. */
    public void showWindow(View window) {
        loadingRotate.clearAnimation();
        loadingRotate.setVisibility(View.INVISIBLE);
        // Only these four windows are switched; the logo and firstActivityWnd stay as they are. A
        // null, or any view not in this list, hides all four.
        for (View each : new View[] {updateTipWnd, updateLoadingWnd, restartTipWnd, errorTipWnd}) {
            each.setVisibility(each == window ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** The loading window with the spinning ring, while the config loads. */
    public void showLoading() {
        // Hides the tip windows, but also sets the ring INVISIBLE, which is why the next lines
        // turn it back on and restart its spin.
        showWindow(null);
        firstActivityWnd.setVisibility(View.VISIBLE);
        loadingRotate.setVisibility(View.VISIBLE);
        // Pivots at half the view's own width and height, so the ring turns about its centre: 0 to
        // 360 degrees each 1000 ms, forever, at a steady linear speed.
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        spin.setDuration(1000L);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        loadingRotate.startAnimation(spin);
    }

    public void showUpdateTip(String desc) {
        updateDesc.setText(desc);
        showWindow(updateTipWnd);
    }

    public void showProgress(int done, int total) {
        downProgressBar.setMax(total);
        downProgressBar.setProgress(done);
        // Long math keeps done * 100 from overflowing int past about 21 million bytes; max guards
        // a zero total. Example: 512 of 2048 gives 51200 / 2048 = 25, shown as "25%".
        downProgressLabel.setText(done * 100L / Math.max(total, 1) + "%");
    }

    public void showRestartTip() {
        showWindow(restartTipWnd);
    }

    /** The error tip; its button fetches the config again. */
    public void showError(int code, String desc) {
        errorTipCode.setText("Error code: " + code);
        errorTipDesc.setText(desc);
        // The listener is replaced on each call, so one click runs one retry: back to
        // Version_Loading with the ring, then the config URL is fetched again.
        errorTipBtn.setOnClickListener(view -> {
            GameConfig.launchState = LaunchState.Version_Loading;
            showLoading();
            GameRuntime runtime = GameRuntime.getInstance();
            runtime.configDownloader.download(runtime.configDownloader.url);
        });
        showWindow(errorTipWnd);
    }
}
