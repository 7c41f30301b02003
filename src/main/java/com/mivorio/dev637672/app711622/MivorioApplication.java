/*
 * Holds the one Application in a static field set in onCreate, so getInstance returns null until
 * the system has created the app.
 */
package com.mivorio.dev637672.app711622;

import android.app.Application;

/**
 * The app's Application, kept so that code without a Context of its own can reach one.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
