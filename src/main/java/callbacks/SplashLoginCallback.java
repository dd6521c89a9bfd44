/*
 * Keeps the splash screen to act on once the backend answers the login request.
 */
package callbacks;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.fastfreesecure_proxy.nasvpn.R;
import com.fastfreesecure_proxy.nasvpn.activity.MainActivity;
import com.fastfreesecure_proxy.nasvpn.activity.SplashScreen;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.User;
import unified.vpn.sdk.VpnException;

/**
 * Splash login result: opens the main screen, or shows the error alert whose OK backs out.
 */
public class SplashLoginCallback implements Callback<User> {
    public final SplashScreen screen;

    public SplashLoginCallback(SplashScreen splashScreen) {
        this.screen = splashScreen;
    }

    @Override
    public void success(User user) {
        screen.startActivity(new Intent(screen, MainActivity.class));
        // Finishing the splash removes it from the back stack, so Back from the main screen does
        // not return here.
        screen.finish();
    }

    @Override
    public void failure(VpnException vpnException) {
        AlertDialog.Builder builder = new AlertDialog.Builder(screen);
        builder.setTitle(screen.getString(R.string.network_error));
        // The dialog body is the exception's message, so its wording comes from the SDK rather
        // than from resources.
        builder.setMessage(vpnException.getMessage());
        // DialogButtonListener receives this callback with kind 1 and handles the OK press.
        builder.setPositiveButton(screen.getString(R.string.ok), new DialogButtonListener(this, 1));
        builder.create().show();
    }
}
