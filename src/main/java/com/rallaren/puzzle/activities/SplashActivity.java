/*
 * Shows the splash layout for about one second, then starts MainActivity and finishes itself.
 * Before that, onCreate stores this activity and the PuzzleApplication in AppUtils static fields
 * and installs a new request configuration, built from a one-entry test device list, into the
 * object returned by ap2.e(). The wait and navigation run on a separate Thread so onCreate returns
 * at once, and onTaskFinished only logs the result code.
 */
package com.rallaren.puzzle.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.rallaren.puzzle.R;
import com.rallaren.puzzle.core.PuzzleApplication;

import ui.callbacks.BaseActivity;
import app.network.task.AsyncNetworkTask;
import app.network.task.TaskListener;
import app.util.AppUtils;

import d.c.p0.s;
import d.d.b.c.a.p;
import d.d.b.c.a.y.b.o0;
import d.d.b.c.g.a.ap2;
import d.d.b.c.g.a.j_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashActivity extends BaseActivity implements TaskListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        AppUtils.currentActivity = this;
        AppUtils.application = (PuzzleApplication) getApplication();

        // Register the test device in the ads request configuration
        List<String> testDeviceId = Arrays.asList("B971EDC7D5B8E2D58D1791C3EF36CF01");
        ArrayList testDeviceIds = new ArrayList();
        testDeviceIds.addAll(testDeviceId);
        p requestConfiguration = new p(-1, -1, null, testDeviceIds, null);
        ap2 adsManager = ap2.e();
        o0.b(true, "Null passed to setRequestConfiguration.");
        // The swap happens while holding the lock in b; old and new configurations are compared by
        // their a and b fields, and the new one is forwarded through c only when c is non-null and
        // either field changed.
        synchronized (adsManager.b) {
            p previousConfiguration = adsManager.g;
            adsManager.g = requestConfiguration;
            if (adsManager.c != null && (previousConfiguration.a != requestConfiguration.a
                    || previousConfiguration.b != requestConfiguration.b)) {
                try {
                    adsManager.c.u5(new j_2(requestConfiguration));
                } catch (RemoteException e) {
                    s.e_2.A1("Unable to set request configuration parcel.", e);
                }
            }
        }

        Thread splashThread = new Thread() {
            public void run() {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally so MainActivity still starts when the sleep is
                    // interrupted.
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        splashThread.start();
    }

    @Override
    public void onTaskFinished(AsyncNetworkTask task, int result) {
        Log.e("taskResult", result + "");
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
