/*
 * Settings class with no members; SdkInstance passes a fresh one to SwitchableTransport.
 */
package unified.vpn.sdk;

public class TunnelSettings {
}
