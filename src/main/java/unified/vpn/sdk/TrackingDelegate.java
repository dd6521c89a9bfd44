/*
 * Receives tracked events by name and parameters, a pending intent, and a destroy call.
 */
package unified.vpn.sdk;

import android.app.PendingIntent;
import android.os.Bundle;

public interface TrackingDelegate {
    void track(String name, Bundle params);

    void destroy();

    void onPendingIntent(PendingIntent intent);
}
