package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine's player view: the activity the engine calls the bridge on, and the
 * messages sent to the game ({object, method, argument}, also logged).
 */
public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;
    public static final List<String[]> messages = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
        currentActivity = (Activity) context;
    }

    public static void UnitySendMessage(String obj, String method, String arg) {
        messages.add(new String[] {obj, method, arg});
        Log.i("UnityPlayer", obj + "." + method + ": " + arg);
    }
}
