/*
 * Transport exception built with a fixed code and message and no cause.
 */
package unified.vpn.sdk;

public class InvalidTransportException extends VpnTransportException {
    public InvalidTransportException() {
        super(-1, "Invalid transport");
    }
}
