/*
 * Sends events through MgDataSdk to the collector at LogConfig.url and finds them in the
 * collector's log file, target/stub-server.log. Each test instance uses a unique mark as its app
 * id and inside its values, so lines left by earlier tests or runs can't match. The LogConfig
 * statics (url, compress, retryCount, sending) steer the sender and are reset around every test.
 */
package com.app.dana_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.dana_sdk.config.LogConfig;
import com.app.dana_sdk.storage.KeyValueStore;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import support.Waits;

/** Events go to the stand-in collector (stubs/server/Collector), which logs each one it decodes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MgDataSdkTest {
    /**
     * nanoTime gives each test instance a different mark.
     */
    final String mark = "m" + System.nanoTime();

    /**
     * Runs both before and after each test, so a changed url or compress setting never reaches the
     * next test, and the SDK is re-initialised with this instance's mark.
     */
    @Before
    @After
    public void setUp() {
        LogConfig.url = "http://log.dana.example/log";
        LogConfig.compress = false;
        // Resets the failure counter that the unreachable-collector test reads.
        LogConfig.retryCount = 0;
        Map<String, String> config = new HashMap<>();
        config.put(MgDataSdk.MG_APP_ID, mark);
        config.put(MgDataSdk.MG_CHANNEL_TYPE, "2");
        config.put(MgDataSdk.MG_PLAT, "oppo");
        config.put(MgDataSdk.MG_AD_ID, "ad-" + mark);
        MgDataSdk.init(RuntimeEnvironment.getApplication(), config);
    }

    /** The collector's log line holding the text, waiting for it; "" if none comes. */
    static String collected(String text) throws Exception {
        // The wait's result is ignored. On timeout the loop finds nothing and "" is returned, so
        // the caller's assertion fails showing an empty line.
        Waits.until(() -> collectorLog().contains(text));
        for (String line : collectorLog().split("\n")) {
            if (line.contains(text)) {
                return line;
            }
        }
        return "";
    }

    static String collectorLog() throws Exception {
        return new String(Files.readAllBytes(Paths.get("target/stub-server.log")), StandardCharsets.UTF_8);
    }

    @Test
    public void activationEventReachesCollectorWithInitValues() throws Exception {
        MgDataSdk.sendActivationEvent();
        String line = collected("\"project\":\"" + mark + "\"");
        assertTrue(line, line.contains("\"event\":\"activation\""));
        assertTrue(line, line.contains("\"app_id\":\"" + mark + "\""));
        assertTrue(line, line.contains("\"plat\":\"oppo\""));
        assertTrue(line, line.contains("\"ad_id\":\"ad-" + mark + "\""));
        // After activation the ad id is no longer in mMap. It is kept in KeyValueStore under
        // "mg_ad_id".
        assertFalse(MgDataSdk.mMap.containsKey(MgDataSdk.MG_AD_ID));
        assertEquals("ad-" + mark, KeyValueStore.get("mg_ad_id"));
    }

    /** Either id empty: nothing stored or sent. Empty extras are sent as "*". */
    @Test
    public void loginNeedsOuidAndUserName() throws Exception {
        MgDataSdk.sendLoginEvent("", "name-" + mark, null);
        MgDataSdk.sendLoginEvent("lone-" + mark, "", null);
        // The user name is still unset, as shown by the "*" default coming back.
        assertEquals("*", KeyValueStore.getString("mg_user_name", "*"));
        Map<String, String> extras = new HashMap<>();
        // An empty extra must arrive as "*".
        extras.put("channel", "");
        MgDataSdk.sendLoginEvent("uid-" + mark, "user-" + mark, extras);
        String line = collected("\"username\":\"user-" + mark + "\"");
        assertTrue(line, line.contains("\"ouid\":\"uid-" + mark + "\""));
        assertTrue(line, line.contains("\"channel\":\"*\""));
        // One sender thread, in order: had they gone out, they would be logged already.
        assertFalse(collectorLog().contains("name-" + mark));
        assertFalse(collectorLog().contains("lone-" + mark));
    }

    @Test
    public void unreachableCollectorGivesUpAfterThreeFailures() throws Exception {
        // Nothing listens on port 1, so every send fails.
        LogConfig.url = "http://localhost:1/log";
        MgDataSdk.sendDupGradeEvent();
        // Waits for three failures and the end of sending. The sleep then shows that no fourth
        // attempt follows.
        assertTrue(Waits.until(() -> LogConfig.retryCount == 3 && !LogConfig.sending));
        Thread.sleep(500);
        assertEquals(3, LogConfig.retryCount);
    }

    @Test
    public void compressedEventArrivesIntact() throws Exception {
        LogConfig.compress = true;
        // The "6" argument must arrive as pay_amount and the last argument as order_id.
        MgDataSdk.sendPayEvent("9", "hero", "s1", "6", "order-" + mark);
        String line = collected("\"order_id\":\"order-" + mark + "\"");
        // The collector marks compressed bodies with " gzip " in its line.
        assertTrue(line, line.contains(" gzip "));
        assertTrue(line, line.contains("\"event\":\"order\""));
        assertTrue(line, line.contains("\"pay_amount\":\"6\""));
    }
}
