/*
 * Marker interface declaring no methods; implementing it adds nothing.
 */
package unified.vpn.sdk;

public interface RemoteFileHandle {
}
