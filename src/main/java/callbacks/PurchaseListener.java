/*
 * When billing reports purchases loaded, queries subscription details for four plan SKUs taken
 * from string resources, with results going to PurchaseCollection.TYPE_ROOT. It then requests
 * existing subscriptions through a CallbackDispatcher of kind 1. If the client is not ready, a
 * toast replaces the details query, but the subscription request is still made.
 */
package callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.fastfreesecure_proxy.nasvpn.R;
import com.fastfreesecure_proxy.nasvpn.activity.MainActivity;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;

import billing.BillingResponse;
import billing.BillingResponses;
import billing.BillingStateListener;
import billing.SkuEntry;
import billing.SkuQueryTask;
import billing.SkuQueryTimeout;

public class PurchaseListener implements BillingStateListener {
    public final MainActivity activity;

    public PurchaseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPurchasesLoaded(BillingResponse response) {
        System.out.println("mypurchase 2 = ");
        MainActivity mainActivity = this.activity;
        if (mainActivity.billingClient.isReady()) {
            ArrayList skus = new ArrayList();
            skus.add(mainActivity.getString(R.string.playstoresubscription_premium1month));
            skus.add(mainActivity.getString(R.string.playstoresubscription_premium3month));
            skus.add(mainActivity.getString(R.string.playstoresubscription_premium6months));
            skus.add(mainActivity.getString(R.string.playstoresubscription_premium12months));
            // A copy of the SKU list is what the loop below reads.
            ArrayList arrayList = new ArrayList(skus);
            BillingClient client = mainActivity.billingClient;
            PurchaseCollection listener = PurchaseCollection.TYPE_ROOT;
            BillingClientImpl clientImpl = (BillingClientImpl) client;
            // Checked again on the implementation. A disconnected client sends
            // SERVICE_DISCONNECTED with a null list.
            if (!clientImpl.isReady()) {
                listener.storePurchases(BillingResponses.SERVICE_DISCONNECTED, null);
            } else if (!TextUtils.isEmpty("subs")) {
                ArrayList entries = new ArrayList();
                for (String sku : (ArrayList<String>) arrayList) {
                    // One empty SKU aborts the whole query with an exception before anything is
                    // submitted.
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    entries.add(new SkuEntry(sku));
                }
                // Submits the query with a 30000 ms timeout handled by SkuQueryTimeout. When AUF
                // returns null, TYPE_ROOT receives aUM() as the response with a null list.
                if (clientImpl.AUF(new SkuQueryTask(clientImpl, "subs", entries, listener), 30000L, new SkuQueryTimeout(listener), clientImpl.auX()) == null) {
                    listener.storePurchases(clientImpl.aUM(), null);
                }
            } else {
                zzb.zzn("BillingClient", "Please fix the input params. SKU type can't be empty.");
                listener.storePurchases(BillingResponses.EMPTY_SKU_TYPE, null);
            }
        } else {
            Toast.makeText(mainActivity, R.string.billingnotready, 0).show();
        }
        // Runs whether or not the client was ready.
        this.activity.billingClient.aUx("subs", new CallbackDispatcher(this, 1));
    }

    @Override
    public void onServiceDisconnected() {
    }
}
