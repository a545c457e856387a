// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer, shipped only inside
// Unity's exported unity-classes.jar): only the members this project calls, written from its callers.
// No game runs here: each UnitySendMessage is printed and kept in `messages` ({object, method, message}),
// which a host driver or test reads and clears.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<>());

    private boolean paused = true;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println("UnitySendMessage " + object + "." + method + ": " + message);
        messages.add(new String[]{object, method, message});
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d("Unity", "windowFocusChanged " + hasFocus);
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d("Unity", "configurationChanged " + newConfig);
    }

    public void lowMemory() {
        Log.d("Unity", "lowMemory");
    }

    /** A running engine takes every input event it is handed; a paused one takes none. */
    public boolean injectEvent(InputEvent event) {
        return !paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        paused = true;
        removeAllViews();
    }
}
