/*
 * Request holding one country value, stored and returned unchanged.
 */
package unified.vpn.sdk;

public class CredentialsRequest {
    private final String country;

    public CredentialsRequest(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
