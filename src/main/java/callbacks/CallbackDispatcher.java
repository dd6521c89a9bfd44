/*
 * Two result handlers share one class here. The billing purchase query sets the global ad flag.
 * The server chooser's result is shown through ResultDispatcher.showChoice, and a VPN state check
 * then hands off to DisconnectCallback.
 */
package callbacks;

import android.content.Intent;

import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import billing.BillingResponse;
import helpers.ActivityResultHelper;
import helpers.AdHelper;
import unified.vpn.sdk.UnifiedSdkProtocol;

/**
 * Kind 1 (PurchaseListener target): owned subscriptions; an owner sees no interstitial.
 * Kind 2 (ServerSelectCallback target): chooser result while login restarts.
 */
public final class CallbackDispatcher implements ActivityResultHelper.ResultCallback, PurchasesResponseListener {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResponse response, List<String> ownedSkus) {
        // Any owned SKU marks the user subscribed, and an empty list clears the flag; the response
        // code is not read.
        AdHelper.subscribed = !ownedSkus.isEmpty();
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        ServerSelectCallback parent = (ServerSelectCallback) target;
        if (ResultDispatcher.showChoice(parent.activity, resultCode, data)) {
            UnifiedSdkProtocol.getVpnState(new DisconnectCallback(parent));
        }
    }
}
