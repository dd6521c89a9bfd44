/*
 * Sends a request code with extras to a daemon, with a DaemonCallback for the reply.
 */
package unified.vpn.sdk;

import android.os.Bundle;

public interface DaemonConnector {
    void send(int code, Bundle extras, DaemonCallback callback);
}
