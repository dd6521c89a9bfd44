/*
 * Exposes a SettingsSource; ConfigStore.load completes with an instance of it.
 */
package unified.vpn.sdk;

public interface ConfigInfo {
    SettingsSource getSettings();
}
