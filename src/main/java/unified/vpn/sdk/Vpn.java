/*
 * Runs one start as a chain of callbacks: VPN permission first, then backend credentials, then a
 * transport start. Each stage is recorded in SdkInstance's state as CONNECTING_PERMISSIONS,
 * CONNECTING_CREDENTIALS and CONNECTING_VPN. The transport's outcome returns through
 * SdkInstance.onConnected and onDisconnected, which call whichever Vpn last claimed sdk.vpn. A
 * transport error during CONNECTING_VPN tries the next fallback not yet tried. A failure resets
 * the state to IDLE and reports to the state listeners and the start callback. config, callback,
 * credentials and transport are plain fields that each start overwrites.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Starts and stops the session on SdkInstance's SwitchableTransport, after the VPN permission, trying the
 * fallback transports not yet tried in turn.
 */
public class Vpn {
    public final SdkInstance sdk;
    public final UnifiedSdk owner;
    public SessionConfig config;
    public CompletableCallback callback;
    public PartnerApiCredentials credentials;
    public String transport;
    /** The transports tried in this start. */
    public final Set<String> tried = new HashSet<>();
    /** Where the start and stop callbacks run: the owner's callback mode. */
    public final Executor executor;

    public Vpn(SdkInstance sdk, UnifiedSdk owner, Executor executor) {
        this.sdk = sdk;
        this.owner = owner;
        this.executor = executor;
    }

    public void start(@NonNull SessionConfig config, @NonNull CompletableCallback callback) {
        this.config = config;
        this.callback = callback;
        // Clearing tried lets a new start reuse transports that an earlier start already tried.
        tried.clear();
        // Claiming sdk.vpn routes transport events to this Vpn, even if another carrier's Vpn was
        // active before.
        sdk.vpn = this;
        sdk.carrier = owner.getCarrierId();
        sdk.setState(VpnState.CONNECTING_PERMISSIONS);
        sdk.unifiedVpnListener.permissionController.requestVpnPermission(new CompletableCallback() {
            @Override
            public void complete() {
                fetchCredentials();
            }

            @Override
            public void error(@NonNull VpnException e) {
                fail(e);
            }
        });
    }

    public void fetchCredentials() {
        sdk.setState(VpnState.CONNECTING_CREDENTIALS);
        // Credentials are requested for the session's country; on success the start uses the
        // primary transport, not a fallback.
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
        // The name is marked as tried before starting, so onDisconnected skips it when choosing a
        // fallback.
        tried.add(name);
        sdk.setState(VpnState.CONNECTING_VPN);
        Bundle extras = sdk.codec.write(config, name);
        SwitchableTransport switchable = sdk.switchable;
        switchable.prepareStartVpn(extras);
        TransportConfig found = new TransportConfig(name, "");
        // When names repeat, the last match wins; with no match, a config with an empty factory
        // class name is kept.
        for (TransportConfig c : sdk.configSource.loadConfigs()) {
            if (c.getName().equals(name)) {
                found = c;
            }
        }
        // The chosen transport config goes into the extras as JSON under extra:transportid.
        extras.putString("extra:transportid", sdk.codec.json.toJson(found));
        try {
            // A thrown VpnException ends the start through fail; other outcomes arrive later
            // through onConnected or onDisconnected.
            switchable.startVpn(new VpnServiceCredentials(credentials, extras), null);
        } catch (VpnException e) {
            fail(e);
        }
    }

    public void onConnected() {
        // A connect counts only during CONNECTING_VPN; a late or repeated onConnected in any other
        // state is ignored.
        if (sdk.state == VpnState.CONNECTING_VPN) {
            // Each successful connection gets a new random session id; a stop or a drop resets it
            // to empty.
            sdk.session = UUID.randomUUID().toString();
            sdk.setState(VpnState.CONNECTED);
            executor.execute(callback::complete);
        }
    }

    public void onDisconnected(VpnTransportException e) {
        // During a connect attempt, a disconnect that carries an error triggers the fallback.
        // Example: primary hydra with fallback [hydra, openvpn_tcp, openvpn_udp]; hydra fails and
        // is already tried, so openvpn_tcp runs next, then openvpn_udp, and after that fail.
        if (sdk.state == VpnState.CONNECTING_VPN && e != null) {
            List<String> fallback = config.getTransportFallback();
            // Picks the first fallback entry not yet tried, in list order; the result is null when
            // the list is null or every entry has been tried.
            String next = fallback == null ? null : fallback.stream().filter(t -> !tried.contains(t)).findFirst().orElse(null);
            if (next != null) {
                connect(next);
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
        // The callback is copied into a local, so the executor task uses the one current at
        // failure time even if a later start replaces the field.
        CompletableCallback callback = this.callback;
        sdk.setState(VpnState.IDLE);
        sdk.error(e);
        executor.execute(() -> callback.error(e));
    }

    public void stop(@NonNull String reason, @NonNull CompletableCallback callback) {
        // Passes through DISCONNECTING to IDLE in one call, with no check of the prior state; the
        // callback completes after stopVpn returns.
        sdk.setState(VpnState.DISCONNECTING);
        sdk.switchable.stopVpn();
        sdk.session = "";
        sdk.setState(VpnState.IDLE);
        executor.execute(callback::complete);
    }
}
