/*
 * Holds the process-wide VPN state that every carrier's Vpn and the static facade share: one
 * SwitchableTransport with its config source and codec, the listener lists, and the current state,
 * session and traffic totals. It also owns the ongoing notification. The transport reports back
 * through TransportCallback, and this class forwards those events to the Vpn stored in the vpn
 * field and to the traffic listeners. State and error changes reach listeners on the shared
 * executor and are also posted to the EventBus. The listener lists are copy-on-write, so adding or
 * removing a listener during a dispatch loop does not disturb that loop.
 */
package unified.vpn.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Parcelable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import bolts.Task;

/**
 * The process's VPN machinery shared by every UnifiedSdk: state, transport, listeners, session and notification.
 */
public class SdkInstance implements TransportCallback {
    /**
     * Set once by SdkFacade.init and null before then.
     */
    static SdkInstance instance;

    public final Context context;
    public final UnifiedVpnListener unifiedVpnListener;
    public final ConfigCodec codec = new ConfigCodec();
    public final ConfigSource configSource = new ConfigSource();
    public final SwitchableTransport switchable;
    public final EventBus eventBus = new EventBus();
    public final List<VpnStateListener> stateListeners = new CopyOnWriteArrayList<>();
    public final List<TrafficListener> trafficListeners = new CopyOnWriteArrayList<>();
    public final List<VpnCallback> callListeners = new CopyOnWriteArrayList<>();
    public final VpnCallBroadcaster broadcaster;
    /**
     * Starts as the UI thread and is replaced whenever SdkFacade.getInstance receives a config.
     */
    public volatile Executor executor = Task.UI_THREAD_EXECUTOR;
    public volatile VpnState state = VpnState.IDLE;
    /** The Vpn whose session the transport events belong to. */
    public volatile Vpn vpn;
    public volatile String carrier = "";
    public volatile String session = "";
    /**
     * Last totals reported by the transport, read by SdkFacade.getTrafficStats.
     */
    public volatile long tx;
    public volatile long rx;
    public volatile SdkNotificationConfig notification;

    SdkInstance(Context context) {
        this.context = context;
        unifiedVpnListener = new UnifiedVpnListener(new PermissionController(context));
        switchable = new SwitchableTransport(
                new TransportContext(context, scheduler -> new NetworkTypeSourceImpl(new ManagerProvider(context))),
                codec, configSource, new TunnelSettings(), null, null, null);
        // The lambda reads the executor field on each call, so a later executor change also
        // applies to the broadcaster.
        broadcaster = new VpnCallBroadcaster(callListeners, Logger.create("VpnCallBroadcaster"), r -> executor.execute(r));
        // Registering this object routes the transport's call, connect, disconnect and traffic
        // events into the overrides below.
        switchable.addTransportCallback(this);
    }

    public static SdkInstance getInstance() {
        return instance;
    }

    public void setState(VpnState state) {
        // The state is stored first so the notification update and every listener see the new
        // value.
        this.state = state;
        showNotification();
        for (VpnStateListener listener : stateListeners) {
            // Each listener gets its own task on the executor; the loop does not wait for those
            // tasks to run.
            executor.execute(() -> listener.vpnStateChanged(state));
        }
        eventBus.post(new VpnStateEvent(state));
    }

    public void error(VpnException e) {
        for (VpnStateListener listener : stateListeners) {
            executor.execute(() -> listener.vpnError(e));
        }
        eventBus.post(new VpnErrorEvent(e));
    }

    /**
     * Shows the configured notification while CONNECTED and cancels it otherwise.
     */
    public synchronized void showNotification() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The volatile field is read once so the null check and the builder below use the same
        // config.
        SdkNotificationConfig config = notification;
        // Cancelling with id 1 removes the notification posted below, for example when leaving
        // CONNECTED for DISCONNECTING.
        if (state != VpnState.CONNECTED || config == null) {
            manager.cancel(1);
            return;
        }
        // Creating a channel whose id already exists does not add a second one, so this can run on
        // every show.
        manager.createNotificationChannel(new NotificationChannel("vpn", "VPN", NotificationManager.IMPORTANCE_LOW));
        manager.notify(1, new Notification.Builder(context, "vpn")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(config.getTitle())
                .setContentText(config.getMessage())
                .setOngoing(true)
                .build());
    }

    @Override
    public void onVpnCall(Parcelable p) {
        broadcaster.onVpnCall(p);
    }

    @Override
    public void onConnected() {
        // Requires that Vpn.start has set vpn; otherwise there is no Vpn to receive the event.
        vpn.onConnected();
    }

    @Override
    public void onDisconnected(VpnTransportException e) {
        vpn.onDisconnected(e);
    }

    @Override
    public void onTrafficUpdate(long rx, long tx) {
        this.rx = rx;
        this.tx = tx;
        for (TrafficListener listener : trafficListeners) {
            // The transport reports rx then tx, while listeners take tx then rx; the swap here
            // keeps each value in its correct place.
            executor.execute(() -> listener.onTrafficUpdate(tx, rx));
        }
    }
}
