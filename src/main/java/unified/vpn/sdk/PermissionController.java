package unified.vpn.sdk;

import android.content.Context;
import android.net.VpnService;

/**
 * VPN permission: granted when VpnService.prepare has nothing to ask.
 */
public class PermissionController {
    public final Context context;

    public PermissionController(Context context) {
        this.context = context;
    }

    public boolean hasVpnPermissions() {
        return VpnService.prepare(context) == null;
    }

    public void requestVpnPermission(CompletableCallback callback) {
        if (hasVpnPermissions()) {
            callback.complete();
        } else {
            callback.error(new VpnPermissionNotGrantedExeption());
        }
    }
}
