/*
 * Prepares the VPN SDK once per process. It initialises the protocol layer, stores the SDK
 * instance in a static field that the screens read, and registers three transports.
 * Application.onCreate runs before any activity is created, so the field is set before
 * MainActivity or ChooseServerActivity use it.
 */
package com.fastfreesecure_proxy.nasvpn;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import unified.vpn.sdk.ClientInfo;
import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.EngineTransportFactory;
import unified.vpn.sdk.Logger;
import unified.vpn.sdk.TransportConfig;
import unified.vpn.sdk.UnifiedSdk;
import unified.vpn.sdk.UnifiedSdkProtocol;
import unified.vpn.sdk.VpnException;

// Sets up the SDK for the carrier and partner API named in the string resources.
public class MainApplication extends Application {
    private static final Logger LOG = Logger.create("MainApplication");
    public static UnifiedSdk unifiedSdk;

    @Override
    public void onCreate() {
        super.onCreate();
        UnifiedSdkProtocol.init(this);
        unifiedSdk = UnifiedSdkProtocol.getInstance(new ClientInfo(getString(R.string.carrier_id), getString(R.string.partner_api_url)));
        List<TransportConfig> transports = new ArrayList<>();
        // All three transports share one factory class, registered by its name, and differ only in
        // their transport name.
        for (String name : new String[]{"hydra", "openvpn_tcp", "openvpn_udp"}) {
            transports.add(new TransportConfig(name, EngineTransportFactory.class.getName()));
        }
        UnifiedSdkProtocol.update(transports, new CompletableCallback() {
            @Override
            public void complete() {
            }

            @Override
            public void error(VpnException e) {
                LOG.error(e);
            }
        });
    }
}
