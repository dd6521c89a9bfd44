package unified.vpn.sdk;

import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Interface used for retrieving the type of the currently active network.
 */
public interface NetworkTypeSource {
    /**
     * Returns the platform's numeric network type; the intent may be null.
     */
    int getNetworkTypeRaw(@Nullable Intent intent);

    /**
     * Returns the type of the currently active network
     *
     * @return a generic network type
     */
    NetworkStatus.GenericNetworkType getGenericNetworkType(@Nullable Intent intent);

    /**
     * Returns true if the network is vpn
     *
     * @return true if the network is vpn
     */
    boolean isVpn(@Nullable Intent intent);

    /**
     * Returns true if the currently active network is IP version 6 only
     *
     * @return true if the currently active network is IP version 6 only
     */
    boolean isNetworkIpV6Only();

    /**
     * Returns the status of the currently active network
     *
     * @return the status of the currently active network
     */
    NetworkStatus getNetworkStatus();

    /**
     * Returns a detailed network type
     *
     * @return a detailed network type
     */
    NetworkStatus.NetworkType getDetailedNetworkType();

    /**
     * Returns current level of Wi-Fi signal
     *
     * @return current level of Wi-Fi signal
     */
    int getWifiSignalLevel();

    /**
     * Returns the security of currently active network
     *
     * @return the security of currently active network
     */
    NetworkStatus.Security getNetworkSecurity();

    /**
     * Returns the observable of the network source
     *
     * @return observable object for listening network type changes
     */
    NetworkObservable observe();
}
