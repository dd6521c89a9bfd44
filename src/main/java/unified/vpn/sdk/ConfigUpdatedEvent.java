/*
 * Empty event type; it carries no fields, only its class.
 */
package unified.vpn.sdk;

public class ConfigUpdatedEvent {
}
