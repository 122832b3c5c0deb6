/*
 * Runs once when the process starts, before any screen: AppUtils gets the application first, then
 * the language switcher gets it together with Locale.getDefault().
 */
package com.rallaren.puzzle.core;

import android.app.Application;

import app.util.AppUtils;

import java.util.Locale;

/**
 * The application named in the manifest. It records itself in AppUtils and starts the language
 * switcher, which applies the language chosen in the settings (or the device's own).
 */
public class PuzzleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.setApplication(this);
        d.g.a.a.f(this, Locale.getDefault());
    }
}
