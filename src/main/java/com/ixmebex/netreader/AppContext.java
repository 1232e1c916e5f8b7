package com.ixmebex.netreader;

import android.app.Application;
import android.content.Context;

/**
 * The application. Keeps the application context for the classes that have no other way to it
 * (Config, DataManager callers, PageFactory).
 */
public class AppContext extends Application {
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }

    public static Context getApplication() {
        return applicationContext;
    }
}
