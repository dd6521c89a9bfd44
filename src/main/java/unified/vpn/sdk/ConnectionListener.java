/*
 * Receives the new ConnectionInfo whenever a subscribed observer reports a network change.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public interface ConnectionListener {
    void onNetworkChange(@NonNull ConnectionInfo info);
}
