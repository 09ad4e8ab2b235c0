package com.norravio.roomscanner;

import android.app.Application;

import com.norravio.roomscanner.utils.ToastUtil;

/**
 * The app's start: Android creates it from the manifest and it hands ToastUtil the application
 * context.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.init(this);
    }
}
