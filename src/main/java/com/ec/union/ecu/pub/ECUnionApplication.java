package com.ec.union.ecu.pub;

import android.app.Application;

/** The game's Application: hands itself to the union, which starts each platform. */
public class ECUnionApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ECUnionSDK.onApplicationCreate(this);
    }
}
