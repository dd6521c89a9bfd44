// Stand-in for Play Billing's BillingClient.
package com.android.billingclient.api;

import billing.BillingStateListener;

/**
 * Declares only three methods, far fewer than Play Billing's BillingClient.
 */
public abstract class BillingClient {
    public abstract boolean isReady();

    public abstract void startConnection(BillingStateListener listener);

    public abstract void aUx(String skuType, PurchasesResponseListener listener);
}
