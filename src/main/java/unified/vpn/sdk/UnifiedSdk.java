/*
 * Public contract of one SDK client, giving access to its backend, VPN, remote config and carrier
 * id. SDK_MAP is a shared concurrent map of clients keyed by string.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface UnifiedSdk {
    String COUNTRY_OPTIMAL = "";
    /**
     * Interface fields are implicitly static final, so DEFAULT is computed once, when the
     * interface initializes.
     */
    String DEFAULT = createDefault();
    static String createDefault() {
        return "[vpnAccess]";
    }

    Map<String, UnifiedSdk> SDK_MAP = new ConcurrentHashMap<>();

    void clear();

    @NonNull
    Backend getBackend();

    String getCarrierId();

    @NonNull
    Cnl getCnl();

    void getInfo(@NonNull Callback<SdkInfo> onInformationComplete);

    @NonNull
    RemoteConfig getRemoteConfig();

    @NonNull
    Vpn getVpn();
}
