// Stand-in for Play Billing's SKU details query: the details are the asked entries,
// answered after BillingClientImpl.queryLatencyMs (a cancel interrupts the wait).
package billing;

import com.android.billingclient.api.BillingClientImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import callbacks.PurchaseCollection;

public class SkuQueryTask implements Callable<Void> {
    private final List<SkuEntry> skus;
    private final PurchaseCollection listener;

    public SkuQueryTask(BillingClientImpl client, String skuType, List<SkuEntry> skus, PurchaseCollection listener) {
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() throws InterruptedException {
        Thread.sleep(BillingClientImpl.queryLatencyMs);
        listener.storePurchases(BillingResponses.OK, new ArrayList<>(skus));
        return null;
    }
}
