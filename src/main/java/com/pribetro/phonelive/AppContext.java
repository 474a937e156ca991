/*
 * Exposes the Application instance statically once onCreate runs, for code without a Context.
 */
package com.pribetro.phonelive;

import android.app.Application;

public class AppContext extends Application {

    public static AppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
