/*
 * VpnException raised by VpnPermissionActivity when the consent screen does not return RESULT_OK.
 */
package unified.vpn.sdk;

public class VpnPermissionNotGrantedExeption extends VpnException {
    public VpnPermissionNotGrantedExeption() {
        super("VPN permission not granted");
    }
}
