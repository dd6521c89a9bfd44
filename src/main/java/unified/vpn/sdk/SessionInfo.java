/*
 * Immutable pair of carrier id and session id reported by SdkFacade.getStatus; the session is
 * empty when not connected.
 */
package unified.vpn.sdk;

public class SessionInfo {
    private final String carrierId;
    private final String session;

    public SessionInfo(String carrierId, String session) {
        this.carrierId = carrierId;
        this.session = session;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public String getSession() {
        return session;
    }
}
