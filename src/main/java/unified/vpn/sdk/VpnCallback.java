/*
 * Generic listener for values from VPN calls; the value passed must not be null.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public interface VpnCallback<T> {
    void onVpnCall(@NonNull T value);
}
