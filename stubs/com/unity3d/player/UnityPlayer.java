/*
 * Stand-in for the Unity engine's player view: a plain layout that holds the views the game adds
 * and hands injected keys to them. It renders nothing.
 */
package com.unity3d.player;

import android.content.Context;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public void addViewToPlayer(View view, boolean requestFocus) {
        addView(view);
        if (requestFocus) view.requestFocus();
    }

    public void removeViewFromPlayer(View view) {
        removeView(view);
    }

    /** True when one of the player's views took the key. */
    public boolean injectEvent(InputEvent event) {
        return event instanceof KeyEvent && dispatchKeyEvent((KeyEvent) event);
    }
}
