/*
 * Turns every incoming push, whatever its payload, into the rate-us overlay task on the main
 * thread.
 */
package com.fastfreesecure_proxy.nasvpn.services;

import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import callbacks.TaskRunnable;

// A push message shows the rate-us overlay (TaskRunnable kind 3).
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static WindowManager.LayoutParams overlayParams;

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        // Posting to the main looper runs the overlay work on the UI thread, whichever thread
        // delivers the message.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 3));
    }
}
