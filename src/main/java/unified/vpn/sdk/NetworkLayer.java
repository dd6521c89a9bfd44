/*
 * Marker interface with no methods; OkHttpNetworkLayer implements it.
 */
package unified.vpn.sdk;

public interface NetworkLayer {
}
