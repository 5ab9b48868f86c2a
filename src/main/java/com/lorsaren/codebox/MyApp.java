/*
 * Application subclass that calls AdsInitializer.init with itself before super.attachBaseContext,
 * so that call runs before the base context is attached.
 */
package com.lorsaren.codebox;

import android.content.Context;

import startup.AdsInitializer;
import startup.BaseApplication;

public class MyApp extends BaseApplication {
    @Override
    protected void attachBaseContext(Context base) {
        AdsInitializer.init(this);
        super.attachBaseContext(base);
    }

}
