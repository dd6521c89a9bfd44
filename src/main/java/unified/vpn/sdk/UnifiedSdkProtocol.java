package unified.vpn.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

@SuppressWarnings("unused")
public abstract class UnifiedSdkProtocol {

    /**
     * Init sdk.
     *
     * @param context Context
     */
    public static void init(@NonNull Context context) {
        SdkFacade.init(context);
    }

    /**
     * Get client by carrierId
     *
     * @return UnifiedSdk instance.
     */
    @NonNull
    public static UnifiedSdk getInstance(@NonNull String carrierId) {
        return SdkFacade.getInstance(carrierId);
    }

    /**
     * Get default client
     *
     * @return UnifiedSdk instance.
     */
    @NonNull
    public static UnifiedSdk getInstance() {
        return SdkFacade.getInstance();
    }

    /**
     * Get client by client info
     *
     * @return UnifiedSdk instance.
     */
    @NonNull
    public static UnifiedSdk getInstance(@NonNull ClientInfo clientInfo) {
        return SdkFacade.getInstance(clientInfo);
    }

    /**
     * Get client by client info and sdk config
     *
     * @return UnifiedSdk instance.
     */
    @NonNull
    public static UnifiedSdk getInstance(
            @NonNull ClientInfo clientInfo,
            @NonNull UnifiedSdkConfig unifiedSdkConfig
    ) {
        return SdkFacade.getInstance(clientInfo, unifiedSdkConfig);
    }

    /**
     * Get client by carrierId, client info and sdk config
     *
     * @return UnifiedSdk instance.
     */
    @NonNull
    public static UnifiedSdk getInstance(
            @NonNull String carrierId,
            @NonNull ClientInfo clientInfo,
            @NonNull UnifiedSdkConfig unifiedSdkConfig
    ) {
        return SdkFacade.getInstance(carrierId, clientInfo, unifiedSdkConfig);
    }

    /**
     * Add VPN state listener
     *
     * @param listener listener
     */
    public static void addVpnStateListener(@NonNull VpnStateListener listener) {
        SdkFacade.addVpnStateListener(listener);
    }

    /**
     * Remove VPN state listener
     *
     * @param listener listener
     */
    public static void removeVpnStateListener(@NonNull VpnStateListener listener) {
        SdkFacade.removeVpnStateListener(listener);
    }

    /**
     * Get traffic statistics
     */
    public static void getTrafficStats(@NonNull Callback<TrafficStats> trafficStatsCallback) {
        SdkFacade.getTrafficStats(trafficStatsCallback);
    }

    /**
     * Get connection status
     */
    public static void getConnectionStatus(@NonNull Callback<ConnectionStatus> callback) {
        SdkFacade.getConnectionStatus(callback);
    }

    /**
     * Get current vpn state
     */
    public static void getVpnState(@NonNull Callback<VpnState> callback) {
        SdkFacade.getVpnState(callback);
    }

    /**
     * Add traffic listener
     *
     * @param listener listener
     */
    public static void addTrafficListener(@NonNull TrafficListener listener) {
        SdkFacade.addTrafficListener(listener);
    }

    /**
     * Remove traffic listener
     *
     * @param listener listener
     */
    public static void removeTrafficListener(@NonNull TrafficListener listener) {
        SdkFacade.removeTrafficListener(listener);
    }

    /**
     * Add vpn callback listener
     *
     * @param listener listener
     */
    public static void addVpnCallListener(@NonNull VpnCallback<?> listener) {
        SdkFacade.addVpnCallListener(listener);
    }

    /**
     * Remove vpn callback listener
     *
     * @param listener listener
     */
    public static void removeVpnCallListener(@NonNull VpnCallback<?> listener) {
        SdkFacade.removeVpnCallListener(listener);
    }

    /**
     * Change logging level.
     *
     * @param level logging level
     */
    public static void setLoggingLevel(int level) {
        SdkFacade.setLoggingLevel(level);
    }

    /**
     * Clear by carrierId
     *
     * @param carrierId carrierId
     */
    public static void clearInstance(@NonNull String carrierId) {
        SdkFacade.clearInstance(carrierId);
    }

    /**
     * Clear all instances
     */
    public static void clearInstances() {
        SdkFacade.clearInstances();
    }

    public static void update(SdkNotificationConfig config) {
        SdkFacade.update(config);
    }

    /**
     * Get info about the vpn session.
     */
    public static void getStatus(Callback<SessionInfo> callback) {
        SdkFacade.getStatus(callback);
    }

    /**
     * Updates transports list.
     */
    public static void update(List<TransportConfig> transports, CompletableCallback callback) {
        SdkFacade.update(transports, callback);
    }
}
