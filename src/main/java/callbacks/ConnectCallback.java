package callbacks;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fastfreesecure_proxy.nasvpn.R;
import com.fastfreesecure_proxy.nasvpn.activity.MainActivity;
import com.google.android.gms.ads.FullScreenContentCallback;

import helpers.AdHelper;
import text.TextFormatter;
import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.VpnException;
import views.ContentMainBinding;

/**
 * Final step of a connect started by LoginCallback. It reaches MainActivity through the
 * LoginCallback's activity field.
 */
public class ConnectCallback implements CompletableCallback {
    public final LoginCallback activity;

    public ConnectCallback(LoginCallback loginCallback) {
        this.activity = loginCallback;
    }

    @Override
    public void complete() {
        Toast.makeText(this.activity.activity, this.activity.activity.getResources().getString(R.string.vpncon), 0).show();
        // The interstitial is reloaded only after the current one is dismissed, so the next show
        // has a fresh ad.
        AdHelper.showInterstitial(this.activity.activity, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AdHelper.loadInterstitial(ConnectCallback.this.activity.activity);
            }
        });
        // Null and "" are both treated as no chosen country. Null is stored back as "", and the UI
        // shows the best-server label.
        if (this.activity.activity.selectedCountry == null || this.activity.activity.selectedCountry.equals("")) {
            this.activity.activity.selectedCountry = "";
            TextView textView = ((ContentMainBinding) this.activity.activity.binding.content).serverName;
            StringBuilder sb = new StringBuilder();
            TextFormatter.setPrefixedString(this.activity.activity, R.string.besserver, sb, "", textView);
            ImageView imageView = ((ContentMainBinding) this.activity.activity.binding.content).flagImage;
            MainActivity mainActivity = this.activity.activity;
            // The earth drawable is looked up by name in this app's package rather than through a
            // generated resource id.
            imageView.setImageResource(mainActivity.getResources().getIdentifier("drawable/earth", "drawable", this.activity.activity.getPackageName()));
        }
    }

    @Override
    public void error(VpnException vpnException) {
        // Only a toast is shown. The UI state is left as it was.
        Toast.makeText(this.activity.activity, this.activity.activity.getResources().getString(R.string.errorconnecting), 1).show();
    }
}
