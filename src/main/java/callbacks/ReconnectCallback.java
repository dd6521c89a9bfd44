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
 * Reconnect step. Stops a live session, and ReconnectStopCallback continues from there.
 */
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
    public void success(Object obj) {
        // Only the CONNECTED state acts. In every other state nothing is shown and nothing is
        // stopped.
        if (((VpnState) obj) == VpnState.CONNECTED) {
            MainActivity mainActivity = this.parent.activity;
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(this.parent.activity.getString(R.string.reconnecting));
            mainActivity.showMessage(sb.toString());
            TextView textView = ((ContentMainBinding) this.parent.activity.binding.content).statusText;
            MainActivity current = this.parent.activity;
            textView.setText(current.getString(R.string.reconnectoing));
            // The stop reason "m_ui" is the same one used when connects start from the UI.
            MainApplication.unifiedSdk.getVpn().stop("m_ui", new ReconnectStopCallback(this));
        }
    }
}
