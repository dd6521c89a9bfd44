/*
 * VpnException carrying an integer transport code, readable as a field or through the getter;
 * SdkInstance passes it to Vpn.onDisconnected.
 */
package unified.vpn.sdk;

public class VpnTransportException extends VpnException {
    public final int code;

    public VpnTransportException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
