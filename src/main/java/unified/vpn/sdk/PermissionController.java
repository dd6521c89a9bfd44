/*
 * Both methods call VpnService.prepare afresh, so each answer reflects the current grant.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

/**
 * VPN permission: granted when VpnService.prepare has nothing to ask; otherwise VpnPermissionActivity asks the user.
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
        Intent consent = VpnService.prepare(context);
        if (consent == null) {
            // If permission is already granted, complete runs at once on the caller's thread.
            callback.complete();
        } else {
            // Static hand-off to the activity; a second request made before the first finishes
            // replaces the stored callback.
            VpnPermissionActivity.callback = callback;
            // NEW_TASK lets the activity start from a non-Activity context, such as an application
            // context.
            context.startActivity(new Intent(context, VpnPermissionActivity.class)
                    .putExtra(VpnPermissionActivity.EXTRA_CONSENT, consent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
