/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package unified.vpn.sdk;

public interface KeyValueStorage {
}
