/*
 * Receives the result of a login-state check and starts a VPN session for the activity's selected
 * country. A true result starts the session with ConnectCallback. A false result shows a message
 * and calls MainActivity.startLogin, then starts the same session with FallbackConnectCallback.
 * Both sessions use hydra as the transport, OpenVPN over TCP and then UDP as fallbacks, and a DNS
 * rule that bypasses two domain patterns. Failure reports the error and resets an empty country to
 * the best-server label and earth flag.
 */
package callbacks;

import android.widget.ImageView;
import android.widget.TextView;

import com.fastfreesecure_proxy.nasvpn.MainApplication;
import com.fastfreesecure_proxy.nasvpn.R;
import com.fastfreesecure_proxy.nasvpn.activity.MainActivity;

import java.util.ArrayList;
import java.util.LinkedList;

import text.TextFormatter;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.SessionConfig;
import unified.vpn.sdk.TrafficRule;
import unified.vpn.sdk.VpnException;

public class LoginCallback implements Callback {
    public final MainActivity activity;

    public LoginCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void failure(VpnException vpnException) {
        this.activity.handleVpnError(vpnException);
        // Runs after the error is handled. A null country is stored back as an empty string, so
        // later reads see no null.
        if (this.activity.selectedCountry == null || this.activity.selectedCountry.equals("")) {
            this.activity.selectedCountry = "";
            TextView textView = this.activity.binding.content.serverName;
            StringBuilder sb = new StringBuilder();
            TextFormatter.setPrefixedString(this.activity, R.string.besserver, sb, "", textView);
            ImageView imageView = this.activity.binding.content.flagImage;
            imageView.setImageResource(this.activity.getResources().getIdentifier("drawable/earth", "drawable", this.activity.getPackageName()));
        }
    }

    @Override
    public void success(Object result) {
        if (((Boolean) result).booleanValue()) {
            // Fallback order follows list order: hydra first, then openvpn_tcp, then openvpn_udp.
            ArrayList transports = new ArrayList();
            transports.add("hydra");
            transports.add("openvpn_tcp");
            transports.add("openvpn_udp");
            LinkedList bypassDomains = new LinkedList();
            bypassDomains.add("*facebook.com");
            bypassDomains.add("*wtfismyip.com");
            // selectedCountry is passed as both virtual location and country, and ConnectCallback
            // receives the start result.
            MainApplication.unifiedSdk.getVpn().start(new SessionConfig.Builder().withReason("m_ui").withTransportFallback(transports).withVirtualLocation(this.activity.selectedCountry).withCountry(this.activity.selectedCountry).withTransport("hydra").addDnsRule(TrafficRule.Builder.bypass().fromDomains(bypassDomains)).build(), new ConnectCallback(this));
            return;
        }
        this.activity.showMessage(this.activity.getString(R.string.loginnotdone));
        // The session start below is issued as soon as startLogin returns, using the same
        // configuration as the logged-in path.
        MainActivity.startLogin(this.activity);
        ArrayList transports = new ArrayList();
        transports.add("hydra");
        transports.add("openvpn_tcp");
        transports.add("openvpn_udp");
        LinkedList bypassDomains = new LinkedList();
        bypassDomains.add("*facebook.com");
        bypassDomains.add("*wtfismyip.com");
        MainApplication.unifiedSdk.getVpn().start(new SessionConfig.Builder().withReason("m_ui").withTransportFallback(transports).withVirtualLocation(this.activity.selectedCountry).withCountry(this.activity.selectedCountry).withTransport("hydra").addDnsRule(TrafficRule.Builder.bypass().fromDomains(bypassDomains)).build(), new FallbackConnectCallback(this));
    }
}
