/*
 * Receives transmitted, then received, byte totals in that order.
 */
package unified.vpn.sdk;

public interface TrafficListener {
    void onTrafficUpdate(long bytesTx, long bytesRx);
}
