/*
 * Starts the anonymous login from a task posted to the main looper, so it runs after onCreate
 * returns rather than inside it.
 */
package com.fastfreesecure_proxy.nasvpn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import callbacks.TaskRunnable;
import unified.vpn.sdk.AuthMethod;

// Launcher screen: logs in anonymously (TaskRunnable kind 2), then opens MainActivity.
public class SplashScreen extends Activity {
    public AuthMethod authMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(getMainLooper()).post(new TaskRunnable(this, 2));
    }
}
