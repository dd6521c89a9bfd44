/*
 * Callback interface taking a single message string per call.
 */
package unified.vpn.sdk;

public interface ServerMessageListener {
    void onServerMessage(String message);
}
