/*
 * Supplies the id that ConnectionEventsReporter stores under "attempt_id".
 */
package unified.vpn.sdk;

public interface ConnectionAttemptId {
    String getId();
}
