/*
 * Empty class with no fields or methods; it carries no data.
 */
package unified.vpn.sdk;

public class RemoteConfig {
}
