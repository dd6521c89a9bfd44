/*
 * Declares a single cancel operation that implementing objects must provide.
 */
package unified.vpn.sdk;

public interface Cancellable {
    void cancel();
}
