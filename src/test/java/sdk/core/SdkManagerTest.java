/*
 * Each test runs the SDK under Robolectric: it starts the app and runs init, then waits with
 * Waits.until for callbacks or log lines that network threads produce. Waits.until keeps the main
 * looper running while it waits. setUp runs both before and after every test, so no test sees the
 * singleton, latch, device ids or Soul.bonfire left behind by another. Results are read from the
 * init field, one-slot callback arrays, and log lines under the XYSDK tag.
 */
package sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.xy.adsdk.XYASDK;
import com.xy.adsdk.callback.XYAInitCallBack;
import com.ys.soul.Soul;

import java.net.UnknownHostException;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import sdk.config.SdkParams;
import support.Waits;

/** The XY SDK against the stand-in server: app start, init (activation), login, a report, update check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkManagerTest {
    /**
     * Set by the init callback: "ok" on success, otherwise the error code and message. It stays
     * null until init answers, and start() waits on that.
     */
    String init;

    @Before
    @After
    public void setUp() {
        // Clearing the singleton and giving it a fresh one-count latch lets init run from scratch
        // in each test.
        SdkManager.instance = null;
        SdkManager.initLatch = new CountDownLatch(1);
        SdkParams.oaid = "";
        SdkParams.imei = "";
        // Dropping the object lets a test replace its weirdDoll without that change being kept for
        // later tests.
        Soul.bonfire = null;
    }

    void start() throws Exception {
        XYASDK.initApplication(RuntimeEnvironment.getApplication(), "YOUR_XY_APP_ID");
        XYASDK.init(Robolectric.buildActivity(Activity.class).setup().get(), new XYAInitCallBack() {
            public void onSuccess() {
                init = "ok";
            }

            public void onFail(String errCode, String errMsg) {
                init = errCode + " " + errMsg;
            }
        });
        // The test fails if neither callback fires before Waits gives up after 15 seconds.
        assertTrue(Waits.until(() -> init != null));
    }

    boolean logged(String text) {
        // ShadowLog keeps every message logged in the test, so this can match a line written
        // earlier by any thread.
        return ShadowLog.getLogsForTag("XYSDK").stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void initActivatesThenUpdateCheckAnswers() throws Exception {
        start();
        assertEquals("ok", init);
        // The stub OaidHelper answers with a UUID string, which is 36 characters long with its
        // hyphens.
        assertEquals(36, XYASDK.getOAID().length());
        String[] update = new String[1];
        XYASDK.checkUpdate((retCode, needUpdate, msg) -> update[0] = retCode + " " + needUpdate + " " + msg);
        assertTrue(Waits.until(() -> update[0] != null));
        assertEquals("0 0 ok", update[0]);
    }

    @Test
    public void initFailsWhenServerIsDown() throws Exception {
        // Every DNS lookup throws, so each request fails before it connects, as if the server
        // could not be reached.
        Soul.bonfire().weirdDoll = new OkHttpClient.Builder().dns(host -> {
            throw new UnknownHostException(host);
        }).build();
        start();
        // Passing init as the assertion message shows the actual result when the prefix does not
        // match.
        assertTrue(init, init.startsWith("-1 java.net.UnknownHostException"));
    }

    @Test
    public void loginGivesEachAccountItsUidAndSendsLogin() throws Exception {
        start();
        SdkManager manager = SdkManager.getInstance();
        XYASDK.login("player-a", "2");
        assertTrue(Waits.until(() -> !manager.uid.isEmpty()));
        String uidA = manager.uid;
        // A second account must get a different uid, and logging back in as the first must restore
        // its uid, so uids are kept per account.
        XYASDK.login("player-b", "2");
        assertTrue(Waits.until(() -> !manager.uid.equals(uidA)));
        XYASDK.login("player-a", "2");
        assertTrue(Waits.until(() -> manager.uid.equals(uidA)));
        // The login report for player-a's uid must also appear in the log.
        assertTrue(Waits.until(() -> logged("login send " + uidA + ": ")));
    }

    @Test
    public void payReachesServerSignedAndItsReportEndsInError() throws Exception {
        start();
        XYASDK.pay("player-a", "6", "order-1", "s1", "2");
        // First the pay callback must report success, then the report line for order-1 must end in
        // code -1.
        assertTrue(Waits.until(() -> logged("PayCallback: 0 ok")));
        assertTrue(Waits.until(() -> logged("pay report order-1 (player-a, 6): -1")));
    }
}
