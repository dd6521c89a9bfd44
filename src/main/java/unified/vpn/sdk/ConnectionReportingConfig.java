/*
 * Immutable holder of three long timing values with a shared default. It is compared and hashed
 * field by field, so two configs with equal numbers are interchangeable as map keys or in equality
 * checks.
 */
package unified.vpn.sdk;

import java.util.concurrent.TimeUnit;

public class ConnectionReportingConfig {

    /**
     * Built with TimeUnit conversions, so the defaults are milliseconds: 1000, 30000 and 5000, in
     * constructor order.
     */
    public static final ConnectionReportingConfig DEFAULT =
            new ConnectionReportingConfig(TimeUnit.SECONDS.toMillis(1),
                    TimeUnit.SECONDS.toMillis(30),
                    TimeUnit.SECONDS.toMillis(5)
            );

    public final long connectionStartDelay;
    public final long connectionStartDetailsDelay;
    public final long cancelThreshold;

    public ConnectionReportingConfig(long connectionStartDelay,
                                     long connectionStartDetailsDelay,
                                     long cancelThreshold) {
        this.connectionStartDelay = connectionStartDelay;
        this.connectionStartDetailsDelay = connectionStartDetailsDelay;
        this.cancelThreshold = cancelThreshold;
    }

    @Override
    public String toString() {
        return "ConnectionReportingConfig{" +
                "connectionStartDelay=" + connectionStartDelay +
                ", connectionStartDetailsDelay=" + connectionStartDetailsDelay +
                ", cancelThreshold=" + cancelThreshold +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Exact class comparison rather than instanceof, so a subclass instance never equals a
        // plain config, even with the same numbers.
        if (o == null || ConnectionReportingConfig.class != o.getClass())
            return false;
        ConnectionReportingConfig that = (ConnectionReportingConfig) o;
        if (connectionStartDelay != that.connectionStartDelay)
            return false;
        if (connectionStartDetailsDelay != that.connectionStartDetailsDelay)
            return false;
        return cancelThreshold == that.cancelThreshold;
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit long into 32 bits by XOR of its high and low halves, then combines the
        // results with factor 31; e.g. a connectionStartDelay of 1000 folds to 1000, since its
        // high half is zero.
        int result = (int) (connectionStartDelay ^ (connectionStartDelay >>> 32));
        result = 31 * result + (int) (connectionStartDetailsDelay ^ (connectionStartDetailsDelay >>> 32));
        result = 31 * result + (int) (cancelThreshold ^ (cancelThreshold >>> 32));
        return result;
    }
}
