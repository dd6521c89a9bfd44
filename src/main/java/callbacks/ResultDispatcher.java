/*
 * Handles the server chooser's result. showChoice copies the returned country and name into
 * MainActivity and refreshes the display, then the caller checks VPN state through a state
 * callback. CallbackDispatcher reuses showChoice with a different follow-up.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;

import com.fastfreesecure_proxy.nasvpn.activity.MainActivity;
import com.fastfreesecure_proxy.nasvpn.activity.ServerDisplayTask;

import helpers.ActivityResultHelper;
import unified.vpn.sdk.UnifiedSdkProtocol;

/**
 * Kind 1: chooser result when logged in; showChoice stores and shows the server (false when none
 * was chosen), then a connected VPN reconnects.
 */
public final class ResultDispatcher implements ActivityResultHelper.ResultCallback {
    public final int kind;
    public final Object target;

    public ResultDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // target must be a ServerSelectCallback; any other object makes this cast throw.
        ServerSelectCallback parent = (ServerSelectCallback) target;
        if (showChoice(parent.activity, resultCode, data)) {
            UnifiedSdkProtocol.getVpnState(new ReconnectCallback(parent));
        }
    }

    static boolean showChoice(MainActivity activity, int resultCode, Intent data) {
        // A cancelled chooser, such as one closed with Back, leaves the previous selection
        // untouched.
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }
        activity.selectedCountry = data.getStringExtra("country");
        activity.selectedServerName = data.getStringExtra("name");
        new ServerDisplayTask(new MainActivity.ServerHandler(activity)).run();
        return true;
    }
}
