/*
 * Value object for one network snapshot, compared by all three fields, so a change in type, name
 * or connected state counts as a different network.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * The best network as ConnectionObserverImpl sees it: platform type, name (SSID or APN) and whether it is connected.
 */
public class ConnectionInfo {
    public final int type;
    public final String name;
    public final boolean connected;

    public ConnectionInfo(int type, String name, boolean connected) {
        this.type = type;
        this.name = name;
        this.connected = connected;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof ConnectionInfo)) {
            return false;
        }
        ConnectionInfo that = (ConnectionInfo) o;
        return type == that.type && connected == that.connected && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal objects get equal hashes.
        return Objects.hash(type, name, connected);
    }

    @NonNull
    @Override
    public String toString() {
        return "ConnectionInfo{type=" + type + ", name=" + name + ", connected=" + connected + "}";
    }
}
