/*
 * Lists each cached plan's toString() text in a plain list and closes through
 * SubscriptionCloseListener.
 */
package com.fastfreesecure_proxy.nasvpn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fastfreesecure_proxy.nasvpn.R;

import java.util.ArrayList;
import java.util.List;

import callbacks.SubscriptionCloseListener;
import store.SkuCache;

// Shows the cached subscription plans.
public class SubscriptionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscription);
        // A fresh list is filled so the adapter never holds the shared static list.
        List<Object> plans = new ArrayList<>();
        // The cache is null until a SKU query stores details; the list then stays empty and only
        // the close button is useful.
        if (SkuCache.skuDetails != null) {
            plans.addAll(SkuCache.skuDetails);
        }
        ((ListView) findViewById(R.id.plans)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, plans));
        findViewById(R.id.close).setOnClickListener(new SubscriptionCloseListener(this));
    }
}
