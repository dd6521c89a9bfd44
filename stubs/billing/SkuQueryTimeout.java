// Stand-in for Play Billing's query timeout handler.
package billing;

import callbacks.PurchaseCollection;

public class SkuQueryTimeout implements Runnable {
    private final PurchaseCollection listener;

    public SkuQueryTimeout(PurchaseCollection listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.storePurchases(BillingResponses.SERVICE_TIMEOUT, null);
    }
}
