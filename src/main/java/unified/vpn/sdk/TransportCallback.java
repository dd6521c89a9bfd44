/*
 * Events a transport reports: calls, connect, disconnect with an error, and traffic totals given
 * in rx, tx order.
 */
package unified.vpn.sdk;

import android.os.Parcelable;

public interface TransportCallback {
    void onVpnCall(Parcelable p);

    void onConnected();

    void onDisconnected(VpnTransportException e);

    void onTrafficUpdate(long rx, long tx);
}
