/*
 * Reports the outcome of a connect attempt as a toast on the login callback's activity, using
 * either the connected string or the error string.
 */
package callbacks;

import com.fastfreesecure_proxy.nasvpn.R;

import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.VpnException;

/**
 * Result of the connect LoginCallback tries while login restarts.
 */
public class FallbackConnectCallback implements CompletableCallback {
    public final LoginCallback parent;

    public FallbackConnectCallback(LoginCallback loginCallback) {
        this.parent = loginCallback;
    }

    @Override
    public void complete() {
        parent.activity.showMessage(parent.activity.getString(R.string.vpncon));
    }

    @Override
    public void error(VpnException vpnException) {
        // The exception's own message is dropped here; only the fixed error string is shown.
        parent.activity.showMessage(parent.activity.getString(R.string.errorconnecting));
    }
}
