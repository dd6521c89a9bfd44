package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills username, password and servers from the same-named JSON keys; a missing key leaves
 * its field null.
 */
public class PartnerApiCredentials {
    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    @SerializedName("servers")
    private List<CredentialsServer> servers;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public List<CredentialsServer> getServers() {
        return servers;
    }
}
