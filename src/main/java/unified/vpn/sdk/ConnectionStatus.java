/*
 * Holds the list of successful IpsInfo entries as given; empty() uses an immutable empty list, so
 * callers must not add to that one.
 */
package unified.vpn.sdk;

import java.util.Collections;
import java.util.List;

public class ConnectionStatus {
    private final List<IpsInfo> successInfo;

    public ConnectionStatus(List<IpsInfo> successInfo) {
        this.successInfo = successInfo;
    }

    public static ConnectionStatus empty() {
        return new ConnectionStatus(Collections.emptyList());
    }

    public List<IpsInfo> getSuccessInfo() {
        return successInfo;
    }
}
