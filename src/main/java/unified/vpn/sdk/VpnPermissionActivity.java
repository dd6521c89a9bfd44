package unified.vpn.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows the system's VPN consent screen (the Intent of VpnService.prepare) and reports the user's answer to
 * the callback of PermissionController.requestVpnPermission.
 */
public class VpnPermissionActivity extends Activity {
    static final String EXTRA_CONSENT = "consent";
    static CompletableCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(getIntent().getParcelableExtra(EXTRA_CONSENT), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CompletableCallback answer = callback;
        callback = null;
        finish();
        if (resultCode == RESULT_OK) {
            answer.complete();
        } else {
            answer.error(new VpnPermissionNotGrantedExeption());
        }
    }
}
