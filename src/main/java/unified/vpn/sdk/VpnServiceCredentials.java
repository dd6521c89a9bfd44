/*
 * Pairs the backend credentials with the extras Bundle built by Vpn.connect, as passed to
 * SwitchableTransport.startVpn.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class VpnServiceCredentials {
    public final PartnerApiCredentials credentials;
    public final Bundle extras;

    public VpnServiceCredentials(@NonNull PartnerApiCredentials credentials, @NonNull Bundle extras) {
        this.credentials = credentials;
        this.extras = extras;
    }
}
