/*
 * Holds the permission controller that VpnPermissions reaches through the SDK instance.
 */
package unified.vpn.sdk;

public class UnifiedVpnListener {

    public final PermissionController permissionController;

    public UnifiedVpnListener(PermissionController permissionController) {
        this.permissionController = permissionController;
    }
}
