package my.alvinex.common;

import android.app.Activity;
import android.os.Bundle;

/** The resource-update screen's base: its launcher flow starts in EnterGame(). */
public abstract class FirstActivityBase extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EnterGame();
    }

    public abstract void EnterGame();
}
