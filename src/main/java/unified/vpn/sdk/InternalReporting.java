/*
 * Forwards SDK events to a tracking delegate that is read from remote configuration. The
 * constructor subscribes to the event bus and starts refreshConfig, which refreshes the config
 * source, loads the stored config and swaps in the delegate named by its tracking settings.
 * onEvent turns a connected state into a "vpn_connected" event and an error into a "vpn_error"
 * event, each filled with session data fetched through SessionProvider, while a config update
 * triggers another refresh. trackEvent is the single exit point: it drops events while no delegate
 * is set, and the delegate field is the only state guarded by the instance lock.
 */
package unified.vpn.sdk;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import bolts.Task;

/**
 * Listens to SDK events and reports them to the tracking delegate.
 */
public class InternalReporting implements EventListener {
    public static final Logger LOG = Logger.create("Telemetry");

    public final ConfigStore store;
    public final SessionRepository sessionRepository;
    public final UcrTracker tracker;
    public final ScheduledExecutorService scheduler;
    public final TaskExecutors.TaskExecutor taskExecutor;
    public final SessionProvider sessionProvider;
    public ScheduledFuture<?> pendingTask;
    public final NetworkLayer networkLayer;
    /**
     * Replaced by refreshConfig and read by trackEvent, both under the instance lock; null means
     * tracking is off.
     */
    public volatile TrackingDelegate delegate;
    public final ConfigSource config;

    public InternalReporting(@NonNull ConfigSource config,
                             @NonNull ConfigStore store,
                             @NonNull SessionRepository sessionRepository,
                             @NonNull UcrTracker tracker,
                             @NonNull NetworkLayer networkLayer,
                             @NonNull TaskExecutors.TaskExecutor taskExecutor,
                             @NonNull EventBus eventBus,
                             @NonNull SessionProvider sessionProvider,
                             @NonNull ScheduledExecutorService scheduler) {
        this.config = config;
        this.store = store;
        this.sessionRepository = sessionRepository;
        this.tracker = tracker;
        this.networkLayer = networkLayer;
        this.taskExecutor = taskExecutor;
        this.sessionProvider = sessionProvider;
        this.scheduler = scheduler;
        // Every field is assigned before registering, so an event delivered at once finds all
        // dependencies set; until the refresh below completes the delegate stays null and events
        // are dropped.
        eventBus.register(this);
        refreshConfig();
    }

    /**
     * Copies the delegate under the lock and calls it outside, so a slow track call does not block
     * a concurrent refreshConfig; an event sent while no delegate is set is lost, not queued.
     */
    public final void trackEvent(@NonNull String name, @NonNull Bundle bundle) {
        final TrackingDelegate delegate;
        synchronized (this) {
            delegate = this.delegate;
        }
        if (delegate == null) {
            LOG.debug("No tracking delegate. Skip");
            return;
        }
        LOG.debug("Has delegate. Insert");
        delegate.track(name, bundle);
    }

    public final void refreshConfig() {
        // continueWith rather than onSuccess, so the stored config is still loaded on the
        // scheduler when the refresh itself fails; the outcome of the whole chain is neither
        // returned nor observed.
        Task.call(config::refresh, config.executor).continueWith(
                task -> store.load().onSuccess(
                        configInfo -> {
                            LOG.debug("Load tracking settings from config");
                            final SettingsSource settings = configInfo.getResult().getSettings();
                            // Missing settings or missing tracking settings leave the current
                            // delegate in place rather than clearing it.
                            if (settings == null) {
                                LOG.debug("Settings are absent");
                                return null;
                            }

                            final TrackingSettings trackingSettings = settings.trackingSettings();
                            if (trackingSettings == null) {
                                LOG.debug("Tracking settings are absent");
                                return null;
                            }

                            final TrackingDelegate currentDelegate;
                            final TrackingDelegate delegate = trackingSettings.getDelegate();
                            // Swaps under the lock and destroys the old delegate outside it; a
                            // null new delegate switches tracking off from here on.
                            synchronized (this) {
                                currentDelegate = this.delegate;
                                this.delegate = delegate;
                            }
                            if (currentDelegate != null) {
                                currentDelegate.destroy();
                            }

                            if (delegate == null) {
                                LOG.debug("Tracking delegate not specified");
                            } else {
                                LOG.debug("Has tracking delegate");
                                final PendingIntent pi = trackingSettings.getNotificationPendingIntent();
                                if (pi != null) {
                                    delegate.onPendingIntent(pi);
                                }
                            }
                            return null;
                        }, Task.BACKGROUND_EXECUTOR, null), scheduler, null
        );
    }

    /**
     * Each loop returns on its first element, giving the first successful IP, else the first
     * server address from the credentials, else an empty string. Example: no success entries and
     * servers [a, b] give a.
     */
    public final String selectAddress(@NonNull ConnectionStatus connectionStatus,
                                      @Nullable PartnerApiCredentials partnerApiCredentials) {
        for (IpsInfo ip : connectionStatus.getSuccessInfo()) {
            return ip.getIp();
        }
        if (partnerApiCredentials != null) {
            for (CredentialsServer server : partnerApiCredentials.getServers()) {
                return server.getAddress();
            }
        }
        return "";
    }

    @Override
    public void onEvent(@NonNull Object event) {
        if (event instanceof VpnStateEvent) {
            VpnStateEvent vpnStateEvent = (VpnStateEvent) event;

            // Only the CONNECTED state is reported; any other state change is ignored.
            if (VpnState.CONNECTED == vpnStateEvent.getVpnState()) {
                sessionProvider.provide().continueWith(task -> {
                    SessionInfo sessionInfo = task.getResult();
                    assert sessionInfo != null;
                    trackEvent(
                            "vpn_connected",
                            SdkBundleBuilder.builder()
                                    .putString("carrier_id", sessionInfo.getCarrierId())
                                    .putString("session_hash", sessionInfo.getSession())
                                    .build()
                    );
                    return null;
                }, Task.BACKGROUND_EXECUTOR, null);
            }
        } else if (event instanceof VpnErrorEvent) {
            VpnErrorEvent errorEvent = (VpnErrorEvent) event;
            sessionProvider.provide()
                    .continueWith(task -> {

                        SessionInfo sessionInfo = task.getResult();
                        assert sessionInfo != null;
                        // The latency task is started but not returned, so the outer continuation
                        // finishes before the vpn_error event is tracked.
                        tracker.getLatency().onSuccess(latencyInfo -> {

                            // The error is sent as a hash plus the simple name of its class, not
                            // as the error object itself.
                            IdGenerator idGenerator = new IdGenerator();

                            trackEvent(
                                    "vpn_error",
                                    SdkBundleBuilder.builder()
                                            .putString("carrier_id", sessionInfo.getCarrierId())
                                            .putString("session_hash", sessionInfo.getSession())
                                            .putString("error_hash", idGenerator.apply(errorEvent.getError()))
                                            .putString("error_type", errorEvent.getError().getClass().getSimpleName())
                                            .putString("ip_address", latencyInfo.getResult().getIp())
                                            .putInt("latency", latencyInfo.getResult().getLatency())
                                            .build()
                            );
                            return null;
                        }, Task.BACKGROUND_EXECUTOR, null);
                        return null;
                    }, Task.BACKGROUND_EXECUTOR, null);
        } else if (event instanceof ConfigUpdatedEvent) {
            // A config change re-reads the delegate; any other event type is ignored.
            refreshConfig();
        }
    }

    /**
     * Supplies, asynchronously, the carrier id and session attached to both tracked events.
     */
    public interface SessionProvider {
        @NonNull
        Task<SessionInfo> provide();
    }
}
