package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.UUID;

/**
 * Starts and stops the session on SdkInstance's SwitchableTransport, trying the fallback transports in turn.
 */
public class Vpn {
    public final SdkInstance sdk;
    public final UnifiedSdk owner;
    public SessionConfig config;
    public CompletableCallback callback;
    public PartnerApiCredentials credentials;
    public String transport;

    public Vpn(SdkInstance sdk, UnifiedSdk owner) {
        this.sdk = sdk;
        this.owner = owner;
    }

    public void start(@NonNull SessionConfig config, @NonNull CompletableCallback callback) {
        if (!sdk.unifiedVpnListener.permissionController.hasVpnPermissions()) {
            sdk.executor.execute(() -> callback.error(new VpnPermissionNotGrantedExeption()));
            return;
        }
        this.config = config;
        this.callback = callback;
        sdk.vpn = this;
        sdk.carrier = owner.getCarrierId();
        sdk.setState(VpnState.CONNECTING_CREDENTIALS);
        owner.getBackend().credentials(new CredentialsRequest(config.getCountry()), new Callback<PartnerApiCredentials>() {
            @Override
            public void success(@NonNull PartnerApiCredentials result) {
                credentials = result;
                connect(config.getTransport());
            }

            @Override
            public void failure(@NonNull VpnException e) {
                fail(e);
            }
        });
    }

    public void connect(String name) {
        transport = name;
        sdk.setState(VpnState.CONNECTING_VPN);
        Bundle extras = sdk.codec.write(config, name);
        SwitchableTransport switchable = sdk.switchable;
        // the callback reaches only the transport active when it is added
        switchable.removeTransportCallback(sdk);
        switchable.prepareStartVpn(extras);
        switchable.removeTransportCallback(sdk);
        switchable.addTransportCallback(sdk);
        TransportConfig found = new TransportConfig(name, "");
        for (TransportConfig c : sdk.configSource.loadConfigs()) {
            if (c.getName().equals(name)) {
                found = c;
            }
        }
        extras.putString("extra:transportid", sdk.codec.json.toJson(found));
        try {
            switchable.startVpn(new VpnServiceCredentials(credentials, extras), null);
        } catch (VpnException e) {
            fail(e);
        }
    }

    public void onConnected() {
        if (sdk.state == VpnState.CONNECTING_VPN) {
            sdk.session = UUID.randomUUID().toString();
            sdk.setState(VpnState.CONNECTED);
            sdk.executor.execute(callback::complete);
        }
    }

    public void onDisconnected(VpnTransportException e) {
        if (sdk.state == VpnState.CONNECTING_VPN && e != null) {
            List<String> fallback = config.getTransportFallback();
            int next = fallback == null ? 0 : fallback.indexOf(transport) + 1;
            if (fallback != null && next < fallback.size()) {
                connect(fallback.get(next));
            } else {
                fail(e);
            }
        } else if (sdk.state == VpnState.CONNECTED) {
            sdk.session = "";
            sdk.setState(VpnState.IDLE);
            if (e != null) {
                sdk.error(e);
            }
        }
    }

    public void fail(VpnException e) {
        CompletableCallback callback = this.callback;
        sdk.setState(VpnState.IDLE);
        sdk.error(e);
        sdk.executor.execute(() -> callback.error(e));
    }

    public void stop(@NonNull String reason, @NonNull CompletableCallback callback) {
        sdk.setState(VpnState.DISCONNECTING);
        sdk.switchable.stopVpn();
        sdk.session = "";
        sdk.setState(VpnState.IDLE);
        sdk.executor.execute(callback::complete);
    }
}
