/*
 * Tests MainActivity through the bridge methods the engine calls on MainActivityBase: login, pay,
 * submitExtendData, logout and startGameCenter. It checks the messages sent back through
 * UnityPlayer.messages, the fields recorded on GameCenterSDK, and "XYSDK" log lines showing each
 * XY report's callback result. Static state is reset in openGame before each build. XY work
 * finishes on other threads, so results are polled with Waits.until.
 */
package com.alvinex.wzcq.nearme.gamecenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import com.nearme.game.sdk.GameCenterSDK;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import my.alvinex.common.MainActivityBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import sdk.core.SdkManager;
import support.Waits;

/** The game screen as the engine drives it: bridge calls on UnityPlayer.currentActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The activity under test. engineSide is the same object as seen through
     * UnityPlayer.currentActivity.
     */
    MainActivity game;
    MainActivityBase engineSide;

    @Before
    public void openGame() throws Exception {
        // These statics survive between tests, so messages, the GameCenterSDK instance, the paid
        // flag and the uid are reset before each build.
        UnityPlayer.messages.clear();
        GameCenterSDK.instance = new GameCenterSDK();
        GameCenterSDK.paid = false;
        SdkManager.getInstance().uid = "";
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        engineSide = (MainActivityBase) UnityPlayer.currentActivity;
        // XY init activates once the device-id timer has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Waits.until(() -> game.xyInit));
    }

    /**
     * ShadowLog captures android.util.Log calls, including SdkLog.d lines under its "XYSDK" tag.
     */
    static boolean xyLogged(String start) {
        return ShadowLog.getLogsForTag("XYSDK").stream().anyMatch(item -> item.msg.startsWith(start));
    }

    /**
     * Each message is three strings: receiver, method and argument, as the asserts show.
     */
    static String[] message(int index) {
        return UnityPlayer.messages.get(index);
    }

    @Test
    public void openingRunsInitOnCreate() throws Exception {
        assertSame(game, engineSide);
        // The player view must be the first child of the content root.
        assertSame(game.mUnityPlayer, ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("YOUR_APP_SECRET", GameCenterSDK.getInstance().appSecret);
        assertFalse(MainActivity.ISLOGINFORMGAMECENTER);
        // XY's init reports its update result with code 0.
        assertTrue(Waits.until(() -> xyLogged("update: 0")));
    }

    @Test
    public void loginTellsTheGameThenXy() throws Exception {
        engineSide.login();
        GameCenterSDK center = GameCenterSDK.getInstance();
        // Login sends three messages in order: the SSO id, a success message whose JSON carries
        // userid and Token, and the community flag.
        assertArrayEquals(new String[] {"(KYsdk_callback)", "GetOppoSSOID", center.ssoid}, message(0));
        assertEquals("OnTanWanLoginSuc", message(1)[1]);
        assertEquals("{\"userid\":\"" + center.ssoid + "\",\"Token\":\"" + center.token + "\"}", message(1)[2]);
        assertArrayEquals(new String[] {"(KYsdk_callback)", "ISOPENOPPOCOMMUNITY", "true"}, message(2));
        assertEquals("2", game.accountType);

        // XY login is not logged straight away. It runs only after the main looper advances one
        // second, and the uid is filled in later on another thread.
        assertFalse(xyLogged("login "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Waits.until(() -> !SdkManager.getInstance().uid.isEmpty()));
    }

    @Test
    public void payHandsTheGameCenterTheOrder() throws Exception {
        engineSide.login();
        engineSide.pay("{\"amount\":\"6\",\"app_order_Id\":\"s1:1001\",\"product_Id\":\"gem6\",\"sid\":\"1\","
                + "\"product_name\":\"Gems\",\"notify_Uri\":\"http://game.example/notify\"}");
        // An amount of "6" becomes 600, the colon in "s1:1001" becomes an underscore, and sid is
        // passed as the attach value.
        assertEquals(600, GameCenterSDK.getInstance().lastPay.amount);
        assertEquals("s1_1001", GameCenterSDK.getInstance().lastPay.order);
        assertEquals("1", GameCenterSDK.getInstance().lastPay.attach);
        assertTrue(Waits.until(() -> xyLogged("CreateOrderCallback: 0")));
        // With paid false, an order is created but no payment is reported to XY.
        assertFalse(xyLogged("PayCallback"));

        // Without an amount no order is placed.
        GameCenterSDK.getInstance().lastPay = null;
        // With no amount, parsing throws out of pay before any order is placed.
        assertThrows(NumberFormatException.class, () -> engineSide.pay("{\"app_order_Id\":\"s1:1002\"}"));
        assertEquals(null, GameCenterSDK.getInstance().lastPay);
    }

    @Test
    public void paidOrderIsReportedToXy() throws Exception {
        // With paid set, the pay call succeeds and XY logs PayCallback with 0.
        GameCenterSDK.paid = true;
        engineSide.login();
        engineSide.pay("{\"amount\":\"6\",\"app_order_Id\":\"s1:1003\",\"sid\":\"1\"}");
        assertTrue(Waits.until(() -> xyLogged("PayCallback: 0")));
    }

    @Test
    public void roleDataIsReported() throws Exception {
        engineSide.login();
        // Role template with the level and dataType filled in. The calls below send types 2, 3 and
        // 4, with levels 1, 1 and 2.
        String role = "{\"roleID\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"%d\",\"serverID\":1,"
                + "\"serverName\":\"S1\",\"rolePower\":1500,\"dataType\":%d}";
        engineSide.submitExtendData(String.format(role, 1, 2));
        engineSide.submitExtendData(String.format(role, 1, 3));
        engineSide.submitExtendData(String.format(role, 2, 4));
        // rolePower is kept in ext as combatValue.
        assertEquals(1500, game.ext.get("combatValue"));
        // Each of the three submissions is logged once by GameCenterSDK.
        assertEquals(3, ShadowLog.getLogsForTag("GameCenterSDK").stream().filter(item -> item.msg.startsWith("role r1")).count());
        // Both the create-role and the level-up reports reach XY with code 0.
        assertTrue(Waits.until(() -> xyLogged("CreateRoleCallback: 0") && xyLogged("UpgradeLevelCallback: 0")));
    }

    @Test
    public void logoutTellsTheGameAndEnds() {
        // Logout sends a logout message with an empty argument, finishes the activity and kills
        // the process. Robolectric only records the kill.
        engineSide.logout();
        assertArrayEquals(new String[] {"(KYsdk_callback)", "OnTanWanLogoutSuc", ""}, message(0));
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void startGameCenterLaunchesItAndFinishes() {
        engineSide.startGameCenter();
        // Starts an activity in the GameCenterSDK.GAME_CENTER package, then finishes.
        assertEquals(GameCenterSDK.GAME_CENTER, shadowOf(game).getNextStartedActivity().getPackage());
        assertTrue(game.isFinishing());
    }
}
