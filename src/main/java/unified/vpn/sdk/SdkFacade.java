/*
 * Routes static calls either to the one process-wide SdkInstance or to the per-carrier UnifiedSdk
 * objects kept in UnifiedSdk.SDK_MAP. init must run before getInstance, the listener calls, the
 * status getters and update, because those read SdkInstance.instance without a null check.
 * getInstance creates or returns a carrier's UnifiedSdkImpl and may also switch the shared
 * executor. The status getters and the update callback then deliver their results on that
 * executor. Listener lists and status fields live on the shared instance, so every carrier sees
 * the same state.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;

import bolts.Task;

/**
 * What the statics of UnifiedSdkProtocol do: instances by carrier in UnifiedSdk.SDK_MAP, the rest on SdkInstance.
 */
public class SdkFacade {

    public static void init(@NonNull Context context) {
        // Locking on the class means concurrent first calls build only one SdkInstance; later
        // calls keep the existing one, whatever context they pass.
        synchronized (SdkInstance.class) {
            if (SdkInstance.instance == null) {
                // Keeping the application context rather than the caller's stops the static
                // instance from holding a shorter-lived context such as an Activity.
                SdkInstance.instance = new SdkInstance(context.getApplicationContext());
            }
        }
    }

    public static UnifiedSdk getInstance() {
        // Passes no config, so the shared executor is left as it was.
        return getInstance(UnifiedSdk.DEFAULT);
    }

    public static UnifiedSdk getInstance(String carrierId) {
        // Passes no config, so a newly created instance delivers its callbacks on the UI thread.
        return getInstance(carrierId, new ClientInfo(carrierId, ""), null);
    }

    public static UnifiedSdk getInstance(ClientInfo clientInfo) {
        return getInstance(clientInfo.getCarrierId(), clientInfo, null);
    }

    public static UnifiedSdk getInstance(ClientInfo clientInfo, UnifiedSdkConfig config) {
        return getInstance(clientInfo.getCarrierId(), clientInfo, config);
    }

    /**
     * The config's mode (UI, the default, on the main looper, otherwise a background executor) sets where a new
     * instance's callbacks run; a given config sets it for the static calls too.
     */
    public static UnifiedSdk getInstance(String carrierId, ClientInfo clientInfo, @Nullable UnifiedSdkConfig config) {
        SdkInstance sdk = SdkInstance.instance;
        // A null config or UI mode picks Bolts' UI-thread executor; any other mode picks its
        // background executor.
        Executor executor = config == null || config.getMode() == UnifiedSdkConfig.CallbackMode.UI ? Task.UI_THREAD_EXECUTOR : Task.BACKGROUND_EXECUTOR;
        // Only an explicit config changes the shared executor that the static getters and
        // listeners use; calls without a config keep whatever an earlier config set.
        if (config != null) {
            sdk.executor = executor;
        }
        // computeIfAbsent returns the existing instance for a known carrier, so later arguments do
        // not change it. Example: getInstance("a", info, backgroundConfig) after getInstance("a")
        // keeps the UI-thread instance but moves the static callbacks to the background executor.
        return UnifiedSdk.SDK_MAP.computeIfAbsent(carrierId, k -> new UnifiedSdkImpl(sdk, clientInfo, executor));
    }

    public static void addVpnStateListener(VpnStateListener listener) {
        // Stored on the shared instance, so the listener hears state changes from every carrier's
        // Vpn.
        SdkInstance.instance.stateListeners.add(listener);
    }

    public static void removeVpnStateListener(VpnStateListener listener) {
        SdkInstance.instance.stateListeners.remove(listener);
    }

    public static void addTrafficListener(TrafficListener listener) {
        SdkInstance.instance.trafficListeners.add(listener);
    }

    public static void removeTrafficListener(TrafficListener listener) {
        SdkInstance.instance.trafficListeners.remove(listener);
    }

    public static void addVpnCallListener(VpnCallback<?> listener) {
        // The same list feeds SdkInstance's VpnCallBroadcaster, which passes each transport call
        // to these listeners.
        SdkInstance.instance.callListeners.add(listener);
    }

    public static void removeVpnCallListener(VpnCallback<?> listener) {
        SdkInstance.instance.callListeners.remove(listener);
    }

    public static void getTrafficStats(Callback<TrafficStats> callback) {
        SdkInstance sdk = SdkInstance.instance;
        // tx and rx are read when the task runs on the executor, not when this method is called.
        sdk.executor.execute(() -> callback.success(new TrafficStats(sdk.tx, sdk.rx)));
    }

    public static void getConnectionStatus(Callback<ConnectionStatus> callback) {
        SdkInstance sdk = SdkInstance.instance;
        sdk.executor.execute(() -> callback.success(sdk.switchable.getConnectionStatus()));
    }

    public static void getVpnState(Callback<VpnState> callback) {
        SdkInstance sdk = SdkInstance.instance;
        sdk.executor.execute(() -> callback.success(sdk.state));
    }

    public static void getStatus(Callback<SessionInfo> callback) {
        SdkInstance sdk = SdkInstance.instance;
        // Carrier is empty until a Vpn starts; session is empty until a connection succeeds and
        // again after a stop or a drop.
        sdk.executor.execute(() -> callback.success(new SessionInfo(sdk.carrier, sdk.session)));
    }

    /**
     * Logger output at and above the level goes to logcat.
     */
    public static void setLoggingLevel(int level) {
        // Each call replaces the Logger delegate, so only the last level set applies.
        Logger.setLogDelegate(new LogDelegate() {
            @Override
            public void log(int priority, @Nullable Throwable t, String tag, String message, Object... args) {
                // Priorities are android.util.Log levels; for example, level Log.INFO keeps INFO,
                // WARN and ERROR and drops DEBUG.
                if (priority >= level) {
                    // Formats only when arguments exist, so a message containing a literal percent
                    // sign and no arguments prints unchanged.
                    String text = args == null || args.length == 0 ? message : String.format(message, args);
                    Log.println(priority, tag, t == null ? text : text + '\n' + Log.getStackTraceString(t));
                }
            }

            @Override
            public File getLogDump(File cacheDir) {
                // No log file is produced; callers always get null.
                return null;
            }
        });
    }

    public static void clearInstance(String carrierId) {
        // An unknown carrier id does nothing.
        UnifiedSdk sdk = UnifiedSdk.SDK_MAP.get(carrierId);
        if (sdk != null) {
            // UnifiedSdkImpl.clear removes its map entry, so the next getInstance for this carrier
            // builds a new instance.
            sdk.clear();
        }
    }

    public static void clearInstances() {
        for (UnifiedSdk sdk : UnifiedSdk.SDK_MAP.values()) {
            sdk.clear();
        }
    }

    public static void update(SdkNotificationConfig config) {
        // The config is stored before showNotification, so it appears at once if already
        // connected, or otherwise at the next CONNECTED state.
        SdkInstance.instance.notification = config;
        SdkInstance.instance.showNotification();
    }

    public static void update(List<TransportConfig> transports, @Nullable CompletableCallback callback) {
        SdkInstance sdk = SdkInstance.instance;
        // The source is updated before the event is posted, so ConfigUpdatedEvent subscribers and
        // the next Vpn.connect read the updated configs.
        sdk.configSource.update(transports);
        sdk.eventBus.post(new ConfigUpdatedEvent());
        if (callback != null) {
            // The callback may be null; when given, it runs on the shared executor after the
            // update and the event post.
            sdk.executor.execute(callback::complete);
        }
    }
}
