package callbacks;

import android.widget.TextView;

import com.fastfreesecure_proxy.nasvpn.MainApplication;
import com.fastfreesecure_proxy.nasvpn.R;
import com.fastfreesecure_proxy.nasvpn.activity.MainActivity;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnState;
import views.ContentMainBinding;

/**
 * Twin of ReconnectCallback. It acts only on CONNECTED, and DisconnectStopCallback continues after
 * the stop.
 */
public class DisconnectCallback implements Callback {
    public final ServerSelectCallback parent;

    public DisconnectCallback(ServerSelectCallback serverSelectCallback) {
        this.parent = serverSelectCallback;
    }

    @Override
    public void failure(VpnException vpnException) {
        this.parent.activity.handleVpnError(vpnException);
    }

    @Override
    public void success(Object obj) {
        // Every state other than CONNECTED is ignored without any message.
        if (((VpnState) obj) == VpnState.CONNECTED) {
            MainActivity mainActivity = this.parent.activity;
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(this.parent.activity.getString(R.string.reconnecting));
            mainActivity.showMessage(sb.toString());
            TextView textView = ((ContentMainBinding) this.parent.activity.binding.content).statusText;
            MainActivity current = this.parent.activity;
            textView.setText(current.getString(R.string.reconnectoing));
            // Same stop reason as the UI connect path. The next step belongs to
            // DisconnectStopCallback.
            MainApplication.unifiedSdk.getVpn().stop("m_ui", new DisconnectStopCallback(this));
        }
    }
}
