/*
 * VpnException subtype for a call made in the wrong state; it carries a message only.
 */
package unified.vpn.sdk;

public class WrongStateException extends VpnException {
    public WrongStateException(String message) {
        super(message);
    }
}
