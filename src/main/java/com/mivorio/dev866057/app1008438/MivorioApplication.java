/*
 * The static instance is set in onCreate. getInstance returns null before the application is
 * created, and the running application after.
 */
package com.mivorio.dev866057.app1008438;

import android.app.Application;

/**
 * Keeps the running application, for code that has no context of its own.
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
