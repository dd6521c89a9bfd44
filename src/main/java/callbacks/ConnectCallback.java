/*
 * Handles the result of starting a VPN session. On success it shows a short toast, then shows an
 * interstitial ad whose dismissal loads the next one. On failure it shows a long error toast. All
 * UI state is reached through the parent LoginCallback's activity, and when no country is chosen
 * the server label and flag are reset to the best-server text and the earth image.
 */
package callbacks;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fastfreesecure_proxy.nasvpn.R;
import com.google.android.gms.ads.FullScreenContentCallback;

import helpers.AdHelper;
import text.TextFormatter;
import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.VpnException;

public class ConnectCallback implements CompletableCallback {
    /**
     * Gives access to the MainActivity whose toasts, binding and selectedCountry this callback
     * reads and changes.
     */
    public final LoginCallback parent;

    public ConnectCallback(LoginCallback loginCallback) {
        this.parent = loginCallback;
    }

    @Override
    public void complete() {
        Toast.makeText(this.parent.activity, this.parent.activity.getResources().getString(R.string.vpncon), Toast.LENGTH_SHORT).show();
        AdHelper.showInterstitial(this.parent.activity, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Loads a fresh interstitial only after the current one closes, so one is ready
                // for the next connect.
                AdHelper.loadInterstitial(ConnectCallback.this.parent.activity);
            }
        });
        // Null and empty are treated alike, and the field is left as an empty string rather than
        // null.
        if (this.parent.activity.selectedCountry == null || this.parent.activity.selectedCountry.equals("")) {
            this.parent.activity.selectedCountry = "";
            TextView textView = this.parent.activity.binding.content.serverName;
            StringBuilder sb = new StringBuilder();
            TextFormatter.setPrefixedString(this.parent.activity, R.string.besserver, sb, "", textView);
            ImageView imageView = this.parent.activity.binding.content.flagImage;
            // The earth drawable is looked up by name in the app's own package at run time.
            imageView.setImageResource(this.parent.activity.getResources().getIdentifier("drawable/earth", "drawable", this.parent.activity.getPackageName()));
        }
    }

    @Override
    public void error(VpnException vpnException) {
        Toast.makeText(this.parent.activity, this.parent.activity.getResources().getString(R.string.errorconnecting), Toast.LENGTH_LONG).show();
    }
}
