/*
 * Once the VPN has stopped, schedules a UI-thread TaskRunnable on a fresh ServerHandler for the
 * activity; a failed stop becomes a toast instead.
 */
package callbacks;

import com.fastfreesecure_proxy.nasvpn.activity.MainActivity;

import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.VpnException;

/**
 * After the stop for a new server, clicks connect again (TaskRunnable kind 1).
 */
public class ReconnectStopCallback implements CompletableCallback {
    public final MainActivity activity;

    public ReconnectStopCallback(ReconnectCallback reconnectCallback) {
        this(reconnectCallback.parent.activity);
    }

    /**
     * Package-private so that DisconnectStopCallback can pass the activity in directly.
     */
    ReconnectStopCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void complete() {
        // A new ServerHandler is built for each stop; it only wraps the activity for the task.
        activity.runOnUiThread(new TaskRunnable(new MainActivity.ServerHandler(activity), 1));
    }

    @Override
    public void error(VpnException vpnException) {
        activity.handleVpnError(vpnException);
    }
}
