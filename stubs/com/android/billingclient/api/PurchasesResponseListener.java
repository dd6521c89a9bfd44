// Stand-in for Play Billing's PurchasesResponseListener.
package com.android.billingclient.api;

import java.util.List;

import billing.BillingResponse;

public interface PurchasesResponseListener {
    /**
     * Owned items arrive as SKU strings, not Play Billing's Purchase objects.
     */
    void onQueryPurchasesResponse(BillingResponse response, List<String> ownedSkus);
}
