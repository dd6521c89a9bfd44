/*
 * Handles a VPN state result for a ServerSelectCallback. Failures go to the activity's error
 * handler. A CONNECTED state shows a reconnecting message, updates the status text and stops the
 * VPN, and ReconnectStopCallback receives the stop result.
 */
package callbacks;

import com.fastfreesecure_proxy.nasvpn.MainApplication;
import com.fastfreesecure_proxy.nasvpn.R;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnState;

public class ReconnectCallback implements Callback {
    public final ServerSelectCallback parent;

    public ReconnectCallback(ServerSelectCallback serverSelectCallback) {
        this.parent = serverSelectCallback;
    }

    @Override
    public void failure(VpnException vpnException) {
        this.parent.activity.handleVpnError(vpnException);
    }

    @Override
    public void success(Object result) {
        // Other states leave the VPN running as it is.
        if (((VpnState) result) == VpnState.CONNECTED) {
            this.parent.activity.showMessage(this.parent.activity.getString(R.string.reconnecting));
            this.parent.activity.binding.content.statusText.setText(this.parent.activity.getString(R.string.reconnectoing));
            MainApplication.unifiedSdk.getVpn().stop("m_ui", new ReconnectStopCallback(this));
        }
    }
}
