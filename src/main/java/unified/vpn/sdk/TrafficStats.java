/*
 * Immutable snapshot of bytes sent and received, built by SdkFacade.getTrafficStats from
 * SdkInstance's last totals.
 */
package unified.vpn.sdk;

public class TrafficStats {
    private final long bytesTx;
    private final long bytesRx;

    public TrafficStats(long bytesTx, long bytesRx) {
        this.bytesTx = bytesTx;
        this.bytesRx = bytesRx;
    }

    public long getBytesTx() {
        return bytesTx;
    }

    public long getBytesRx() {
        return bytesRx;
    }
}
