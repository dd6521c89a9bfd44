// Stand-in for Play Billing's client: connects at once and owns nothing unless a test adds to ownedSubscriptions;
// SKU queries answer after queryLatencyMs (0 unless a test sets it).
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import billing.BillingResponse;
import billing.BillingResponses;
import billing.BillingStateListener;

public class BillingClientImpl extends BillingClient {
    public static final List<String> ownedSubscriptions = new ArrayList<>();
    public static volatile long queryLatencyMs;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "billing");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    /**
     * The context is ignored.
     */
    public BillingClientImpl(Context context) {
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(BillingStateListener listener) {
        // Ready at once, with OK posted to the main looper; Play Billing binds to the Play Store
        // service asynchronously and can fail.
        ready = true;
        main.post(() -> listener.onPurchasesLoaded(BillingResponses.OK));
    }

    @Override
    public void aUx(String skuType, PurchasesResponseListener listener) {
        // Owned items come only from the static list.
        main.post(() -> listener.onQueryPurchasesResponse(BillingResponses.OK, new ArrayList<>(ownedSubscriptions)));
    }

    public Future<?> AUF(Callable<?> task, long timeoutMs, Runnable onTimeout, Handler handler) {
        Future<?> future = EXECUTOR.submit(task);
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }

    public Handler auX() {
        return main;
    }

    public BillingResponse aUM() {
        return ready ? BillingResponses.OK : BillingResponses.SERVICE_DISCONNECTED;
    }
}
