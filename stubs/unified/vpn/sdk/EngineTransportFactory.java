// Stands in for the native VPN engines (hydra, openvpn_tcp, openvpn_udp): connects at once to the credentials' first server.
package unified.vpn.sdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class EngineTransportFactory implements TransportFactory {

    @Override
    public VpnTransport create(Context context, TunnelSettings tunnelSettings, VpnRouter router,
                               VpnRouter fallbackRouter, NetworkTypeSource requesterSource) {
        return new VpnTransport() {
            String name = "";
            String address = "";

            @Override
            public String version() {
                return "stub";
            }

            @Override
            public void startVpn(VpnServiceCredentials data, VpnTunFactory tunFactory) {
                name = new ConfigCodec().json.fromJson(data.extras.getString("extra:transportid"), TransportConfig.class).getName();
                List<CredentialsServer> servers = data.credentials.getServers();
                address = servers == null || servers.isEmpty() ? "" : servers.get(0).getAddress();
                // Connects at once without building a tunnel through tunFactory or routing any
                // traffic, whereas a real VPN engine opens a tun interface before reporting
                // connected.
                notifyConnected();
            }

            @Override
            public void stopVpn() {
                address = "";
                notifyDisconnected(null);
            }

            @Override
            public String getTransportName() {
                return name;
            }

            @Override
            public ConnectionStatus getConnectionStatus() {
                return address.isEmpty() ? ConnectionStatus.empty()
                        : new ConnectionStatus(Collections.singletonList(new IpsInfo(address)));
            }
        };
    }
}
