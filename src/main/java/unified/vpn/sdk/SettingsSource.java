/*
 * Supplies the TrackingSettings through a single accessor.
 */
package unified.vpn.sdk;

public interface SettingsSource {
    TrackingSettings trackingSettings();
}
