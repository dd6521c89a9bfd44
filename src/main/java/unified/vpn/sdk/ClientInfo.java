/*
 * Immutable pair of a carrier id and a base URL, both stored as given and returned unchanged by
 * their getters.
 */
package unified.vpn.sdk;

public class ClientInfo {
    private final String carrierId;
    private final String baseUrl;

    public ClientInfo(String carrierId, String baseUrl) {
        this.carrierId = carrierId;
        this.baseUrl = baseUrl;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
