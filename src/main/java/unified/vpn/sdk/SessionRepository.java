/*
 * Marker interface that declares no methods.
 */
package unified.vpn.sdk;

public interface SessionRepository {
}
