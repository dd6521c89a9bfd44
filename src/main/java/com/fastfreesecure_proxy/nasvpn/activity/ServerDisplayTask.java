package com.fastfreesecure_proxy.nasvpn.activity;

import callbacks.TaskRunnable;

// Shows the chosen server on the UI thread (TaskRunnable kind 0).
public class ServerDisplayTask implements Runnable {
    public final MainActivity.ServerHandler handler;

    public ServerDisplayTask(MainActivity.ServerHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.runOnUiThread(new TaskRunnable(this, 0));
    }
}
