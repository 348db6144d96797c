/*
 * Exercises app start and FirstActivity's config check and resource update. GameRuntime and
 * GameConfig statics act as shared state between activities and between tests. open sets the game
 * name and builds FirstActivity. The config is fetched over HTTP off the main thread, so tests
 * poll with Waits.until, then check which window view is visible or which activity was started.
 * Depending on the answer, FirstActivity shows an update tip, shows an error tip with a code, or
 * starts MainActivity.
 */
package com.alvinex.wzcq.nearme.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.download.DataLoader;

import game.launcher.core.config.GameConfig;
import game.launcher.core.crash.CrashHandler;
import game.launcher.core.runtime.GameRuntime;
import game.launcher.core.runtime.ProxyRuntime;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Waits;

/** App start and the resource-update screen, against the stand-in config server. */
@RunWith(RobolectricTestRunner.class)
public class LauncherFlowTest {

    /**
     * Clears the tracked front activity and the started flag so each test begins as a fresh
     * launch. Mid-test it is also called to act as an app restart.
     */
    @Before
    public void reset() {
        GameRuntime.currentActivity = null;
        GameRuntime.getInstance().started = false;
    }

    /**
     * The game name is set before the build so the activity's lifecycle calls see it.
     */
    private static FirstActivity open(String game) {
        GameConfig.gameName = game;
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the application's shadow, so starts made from any context are caught. Returns
     * null when nothing was started.
     */
    private static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void appStartAttachesTheRealApplicationAndTracksTheFrontActivity() {
        assertTrue(ProxyRuntime.realApplicationInstance instanceof MYApplication);
        assertSame(RuntimeEnvironment.getApplication(), ProxyRuntime.realApplicationInstance.getBaseContext());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), GameConfig.packageName);
        assertTrue(Arrays.asList(Build.SUPPORTED_ABIS).contains(GameConfig.cpuAbi));
        // Even a plain Activity with no code of its own becomes currentActivity, so front-activity
        // tracking works outside the activity classes.
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(front, GameRuntime.currentActivity);
    }

    @Test
    public void newerConfigDownloadsTheUpdateAndLaterOpensTheGame() throws Exception {
        FirstActivity activity = open("HJ");
        // Advances the main looper five seconds. After that the logo is hidden and the main window
        // is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(!shown(activity, R.id.logo) && shown(activity, R.id.FirstActivityWnd));
        // HJ's config version is newer than the stored one, so the update tip appears, describing
        // version 421.
        assertTrue(Waits.until(() -> shown(activity, R.id.updateTipWnd)));
        assertTrue(text(activity, R.id.updateDesc).startsWith("Version 421"));

        // Update switches to the loading window. The restart tip appears only once the download
        // and unpacking are done, and the progress bar has moved by then.
        activity.findViewById(R.id.btnupdate).performClick();
        assertTrue(shown(activity, R.id.updateloadingWnd));
        assertTrue(Waits.until(() -> shown(activity, R.id.restartTipWnd)));
        assertTrue(((ProgressBar) activity.findViewById(R.id.downProgressBar)).getProgress() > 0);
        // The update is unpacked under the app's files directory in res_HJ.
        File maps = new File(activity.getFilesDir(), "res_HJ/scripts/maps.txt");
        assertEquals("map list: plains, river, castle\n", new String(Files.readAllBytes(maps.toPath()), "UTF-8"));

        // Choosing restart later still opens the game.
        activity.findViewById(R.id.btnrestartlater).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        // After a restart the stored version is the config's: the next start goes straight in.
        reset();
        // The restart check builds a new config downloader. Since the stored version now matches
        // the config's, MainActivity is started without an update tip.
        Object downloader = GameRuntime.getInstance().configDownloader;
        open("HJ");
        assertTrue(downloader != GameRuntime.getInstance().configDownloader);
        assertTrue(Waits.until(() -> MainActivity.class.getName().equals(nextStarted())));
    }

    @Test
    public void sameVersionOpensTheGameAndReopeningRedirectsToIt() throws Exception {
        // WZ's stored version already matches, so the game opens at once, the started flag is set
        // and FirstActivity finishes.
        FirstActivity activity = open("WZ");
        assertTrue(Waits.until(() -> MainActivity.class.getName().equals(nextStarted())));
        assertTrue(GameRuntime.getInstance().started && activity.isFinishing());

        // Once the game has started, reopening redirects straight away, with no wait, and reuses
        // the same downloader, so no new config check runs.
        Object downloader = GameRuntime.getInstance().configDownloader;
        open("WZ");
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertSame(downloader, GameRuntime.getInstance().configDownloader);
    }

    @Test
    public void serverDownShowsTheErrorAndRetryLoadsTheConfig() throws Exception {
        FirstActivity activity;
        // Routes the platform's HTTP connections through a proxy on port 1 of the loopback
        // address, where nothing listens, so the config request fails to connect. The finally
        // block clears the proxy before the retry and before later tests.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        try {
            activity = open("WZ");
            assertTrue(Waits.until(() -> shown(activity, R.id.errorTipWnd)));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        // A failed connection is shown as code -1.
        assertEquals("Error code: -1", text(activity, R.id.errorTip_code));
        assertTrue(text(activity, R.id.errorTip_desc).startsWith("Cannot load the game config"));

        // With the proxy cleared, retry loads WZ's matching config and opens the game.
        activity.findViewById(R.id.errorTip_btn).performClick();
        assertTrue(Waits.until(() -> MainActivity.class.getName().equals(nextStarted())));
    }

    @Test
    public void missingAndBadConfigsShowTheirCodes() throws Exception {
        FirstActivity activity = open("HJ");
        assertTrue(Waits.until(() -> shown(activity, R.id.updateTipWnd)));
        // Drives the same downloader with other sources. A missing file shows its HTTP status 404,
        // a body that is not a config shows -2, and an unusable URL shows -1. The error views
        // update each time, so results still reach the open activity.
        GameRuntime.getInstance().configDownloader.download("http://config.game.example/config2019/none.json");
        assertTrue(Waits.until(() -> text(activity, R.id.errorTip_code).equals("Error code: 404")));
        GameRuntime.getInstance().configDownloader.download("http://config.game.example/config2019/res_hjhj_421/version.txt");
        assertTrue(Waits.until(() -> text(activity, R.id.errorTip_code).equals("Error code: -2")));
        GameRuntime.getInstance().configDownloader.download("no url");
        assertTrue(Waits.until(() -> text(activity, R.id.errorTip_code).equals("Error code: -1")));
        // A DataLoader with a null listener must get through a 404 without throwing.
        new DataLoader("http://config.game.example/config2019/none.json", null).run();
    }

    @Test
    public void crashAfterASecondOpenReachesTheFirstDefaultHandlerOnce() throws Exception {
        // One-element array so the lambda can increment it.
        int[] calls = {0};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Clearing the CrashHandler singleton makes the counter below the default handler it finds
        // first.
        CrashHandler.instance = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> calls[0]++);
        try {
            open("HJ");
            FirstActivity second = open("HJ");
            assertTrue(Waits.until(() -> shown(second, R.id.updateTipWnd)));
            // Simulates an uncaught crash through whatever default handler is installed after two
            // opens.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
        } finally {
            // Restores the previous handler so later tests are unaffected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Opening twice must not wrap the crash handler around itself, so the first handler runs
        // exactly once.
        assertEquals(1, calls[0]);
    }
}
