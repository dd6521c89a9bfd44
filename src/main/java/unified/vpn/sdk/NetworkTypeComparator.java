package unified.vpn.sdk;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import java.util.Comparator;

public final class NetworkTypeComparator implements Comparator<Network> {

    public final ConnectivityManager connectivityManager;

    public NetworkTypeComparator(@NonNull ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    /**
     * Wi-Fi ranks 0 and anything else ranks 1, so Wi-Fi sorts first. For example, Wi-Fi against
     * cellular gives 0 - 1 = -1. Two non-Wi-Fi networks compare equal; a network with no info
     * (just disconnected) ranks as non-Wi-Fi.
     */
    @Override
    public int compare(Network network1, Network network2) {
        NetworkInfo info1 = connectivityManager.getNetworkInfo(network1);
        NetworkInfo info2 = connectivityManager.getNetworkInfo(network2);
        int f1 = info1 != null && info1.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
        int f2 = info2 != null && info2.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;

        return f1 - f2;
    }
}
