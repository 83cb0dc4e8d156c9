package com.telsara.boot;

/**
 * What the game's native side calls back with its events, e.g. "ShowRewarded" or "EnterGame".
 */
public interface JniBridge {
    void onJniCall(String jsonEvent);
}
