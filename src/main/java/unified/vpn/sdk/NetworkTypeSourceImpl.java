/*
 * Answers network questions by querying the platform managers on every call, keeping no cached
 * state. getNetworkTypeRaw is the base: the detailed type switches on it, the generic type folds
 * the detailed one, and isVpn and the security check test it directly. getNetworkStatus combines
 * three such calls.
 */
package unified.vpn.sdk;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.Nullable;

import java.net.Inet4Address;

import unified.vpn.sdk.NetworkStatus.GenericNetworkType;
import unified.vpn.sdk.NetworkStatus.NetworkType;
import unified.vpn.sdk.NetworkStatus.Security;

/**
 * NetworkTypeSource over the connectivity and Wi-Fi managers; the intent is not read.
 */
public class NetworkTypeSourceImpl implements NetworkTypeSource {
    public final ManagerProvider managers;

    public NetworkTypeSourceImpl(ManagerProvider managers) {
        this.managers = managers;
    }

    /**
     * The active network's ConnectivityManager type, -1 when none is connected.
     */
    @Override
    public int getNetworkTypeRaw(@Nullable Intent intent) {
        NetworkInfo info = managers.getConnectivityManager().getActiveNetworkInfo();
        // -1 covers both having no active network and having an active one that is not yet
        // connected.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    @Override
    public GenericNetworkType getGenericNetworkType(@Nullable Intent intent) {
        NetworkType type = getDetailedNetworkType();
        // ETHERNET, VPN and OTHER all collapse to GenericNetworkType.OTHER.
        return type == NetworkType.NONE ? GenericNetworkType.NONE : type == NetworkType.WIFI ? GenericNetworkType.WIFI
                : type == NetworkType.MOBILE ? GenericNetworkType.MOBILE : GenericNetworkType.OTHER;
    }

    @Override
    public boolean isVpn(@Nullable Intent intent) {
        return getNetworkTypeRaw(intent) == ConnectivityManager.TYPE_VPN;
    }

    @Override
    public boolean isNetworkIpV6Only() {
        ConnectivityManager manager = managers.getConnectivityManager();
        LinkProperties properties = manager.getLinkProperties(manager.getActiveNetwork());
        // No link properties, or no addresses, count as not IPv6-only.
        if (properties == null || properties.getLinkAddresses().isEmpty()) {
            return false;
        }
        for (LinkAddress address : properties.getLinkAddresses()) {
            // One IPv4 address is enough to return false; true needs every address to be non-IPv4.
            if (address.getAddress() instanceof Inet4Address) {
                return false;
            }
        }
        return true;
    }

    @Override
    public NetworkStatus getNetworkStatus() {
        // Each part re-queries the platform, so a network switch between calls can mix values from
        // two networks.
        return new NetworkStatus(getGenericNetworkType(null), getDetailedNetworkType(), getNetworkSecurity());
    }

    @Override
    public NetworkType getDetailedNetworkType() {
        switch (getNetworkTypeRaw(null)) {
            // -1 is the no-network marker returned by getNetworkTypeRaw.
            case -1: return NetworkType.NONE;
            case ConnectivityManager.TYPE_WIFI: return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE: return NetworkType.MOBILE;
            case ConnectivityManager.TYPE_ETHERNET: return NetworkType.ETHERNET;
            case ConnectivityManager.TYPE_VPN: return NetworkType.VPN;
            default: return NetworkType.OTHER;
        }
    }

    @Override
    public int getWifiSignalLevel() {
        // Five levels give a result from 0, the weakest, to 4.
        return WifiManager.calculateSignalLevel(managers.getWifiManager().getConnectionInfo().getRssi(), 5);
    }

    @Override
    public Security getNetworkSecurity() {
        // Security is only read for Wi-Fi; mobile, ethernet or no network give NONE.
        if (getNetworkTypeRaw(null) != ConnectivityManager.TYPE_WIFI) {
            return Security.NONE;
        }
        int type = managers.getWifiManager().getConnectionInfo().getCurrentSecurityType();
        // Example: a negative type gives UNKNOWN, SECURITY_TYPE_OPEN gives OPEN, and any other
        // type, such as WPA2, gives SECURED.
        return type < 0 ? Security.UNKNOWN : type == WifiInfo.SECURITY_TYPE_OPEN ? Security.OPEN : Security.SECURED;
    }

    @Override
    public NetworkObservable observe() {
        // Returns a new observable on each call, wrapping this source.
        return new NetworkObservable(this);
    }
}
