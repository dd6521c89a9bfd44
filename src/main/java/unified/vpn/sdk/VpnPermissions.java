/*
 * Static helpers that forward VPN permission checks and requests to the permission controller on
 * the SDK instance's listener.
 */
package unified.vpn.sdk;

public class VpnPermissions {

    /** @noinspection unused*/
    public static boolean granted() {
        return SdkInstance.getInstance().unifiedVpnListener.permissionController.hasVpnPermissions();
    }


    /** @noinspection unused*/
    public static void request(CompletableCallback callback) {
        SdkInstance.getInstance().unifiedVpnListener.permissionController.requestVpnPermission(callback);
    }

}
