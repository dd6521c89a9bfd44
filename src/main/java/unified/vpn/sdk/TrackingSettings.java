/*
 * Gives the tracking delegate and a pending intent for notifications.
 */
package unified.vpn.sdk;

import android.app.PendingIntent;

public interface TrackingSettings {
    TrackingDelegate getDelegate();

    PendingIntent getNotificationPendingIntent();
}
