/*
 * Lazily looks up and caches the connectivity, telephony and Wi-Fi system services from one
 * Context. Each getter is synchronized, so concurrent first calls look a service up once per
 * instance; a null lookup is not cached and is retried on the next call.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class ManagerProvider {
    public ConnectivityManager connectivityManager;
    public TelephonyManager telephonyManager;
    public WifiManager wifiManager;

    public final Context context;

    public ManagerProvider(Context context) {
        this.context = context;
    }

    public synchronized ConnectivityManager getConnectivityManager() {
        if (null == connectivityManager) {
            // Uses the given context directly, while the telephony and Wi-Fi lookups go through
            // the application context.
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    public synchronized TelephonyManager getTelephonyManager() {
        if (null == telephonyManager) {
            telephonyManager = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager;
    }

    public synchronized WifiManager getWifiManager() {
        if (null == wifiManager) {
            wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
        }
        return wifiManager;
    }
}
