/*
 * Immutable snapshot built by NetworkTypeSourceImpl.getNetworkStatus.
 */
package unified.vpn.sdk;

/**
 * The active network's generic type, detailed type and security.
 */
public class NetworkStatus {
    public final GenericNetworkType type;
    public final NetworkType detailedType;
    public final Security security;

    public NetworkStatus(GenericNetworkType type, NetworkType detailedType, Security security) {
        this.type = type;
        this.detailedType = detailedType;
        this.security = security;
    }

    /**
     * GenericNetworkType has no ETHERNET or VPN; NetworkTypeSourceImpl folds those into OTHER.
     */
    public enum GenericNetworkType { NONE, WIFI, MOBILE, OTHER }

    public enum NetworkType { NONE, WIFI, MOBILE, ETHERNET, VPN, OTHER }

    /**
     * NONE means not on Wi-Fi; UNKNOWN means the Wi-Fi security type was negative.
     */
    public enum Security { NONE, UNKNOWN, OPEN, SECURED }
}
