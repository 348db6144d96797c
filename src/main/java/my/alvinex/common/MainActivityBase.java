package my.alvinex.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;

import com.unity3d.player.UnityPlayer;

/**
 * The game screen: shows the engine's view. The engine calls the bridge methods below by name on
 * UnityPlayer.currentActivity and gets its answers through sendCallback.
 */
public abstract class MainActivityBase extends Activity {

    public UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        initOnCreate();
    }

    public abstract void initOnCreate();

    public abstract void login();

    public abstract void login(String id);

    public abstract void logout();

    public abstract void logoutAccount();

    public abstract void changeAccount();

    public abstract void pay(String jsonString);

    public abstract void submitExtendData(String jsonString);

    public abstract void startGameCenter();

    /** Answers the game through the engine's callback object. */
    public void sendCallback(String name, String value) {
        UnityPlayer.UnitySendMessage("(KYsdk_callback)", name, value);
    }

    public void sendLogoutCallback(String value) {
        sendCallback("OnTanWanLogoutSuc", value);
    }

    /** Closes the game screen and ends the process. */
    public void finishGame() {
        finish();
        Process.killProcess(Process.myPid());
    }
}
