/*
 * Opens the server chooser after a login-state check, but only while the activity's
 * serverSelectionEnabled flag is set. A true result launches ChooseServerActivity with a
 * ResultDispatcher of kind 1 as the result handler. A false result first shows a wait message and
 * starts login, then launches the chooser with a CallbackDispatcher of kind 2.
 */
package callbacks;

import android.content.Intent;

import com.fastfreesecure_proxy.nasvpn.activity.ChooseServerActivity;
import com.fastfreesecure_proxy.nasvpn.activity.MainActivity;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;

public class ServerSelectCallback implements Callback {
    public final MainActivity activity;

    public ServerSelectCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void failure(VpnException vpnException) {
        this.activity.handleVpnError(vpnException);
    }

    @Override
    public void success(Object result) {
        boolean loggedIn = ((Boolean) result).booleanValue();
        // When selection is disabled, a successful check does nothing.
        if (this.activity.serverSelectionEnabled) {
            if (loggedIn) {
                try {
                    Intent intent = new Intent(this.activity, ChooseServerActivity.class);
                    this.activity.activityLauncher.launcher.launch(intent, null);
                    // The handler is assigned after launch. Exceptions are swallowed, so if launch
                    // throws, the previous handler stays in place.
                    this.activity.activityLauncher.callback = new ResultDispatcher(this, 1);
                } catch (Exception ignored) {
                }
            } else {
                this.activity.showMessage("Login in progress please wait");
                // The chooser is launched right after startLogin returns, not after login
                // completes.
                MainActivity.startLogin(this.activity);
                try {
                    Intent intent = new Intent(this.activity, ChooseServerActivity.class);
                    this.activity.activityLauncher.launcher.launch(intent, null);
                    this.activity.activityLauncher.callback = new CallbackDispatcher(this, 2);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
