/*
 * Server entry that Gson fills from "address" and "country"; absent keys leave those fields null.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

public class CredentialsServer {
    @SerializedName("address")
    private String address;

    @SerializedName("country")
    private String country;

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }
}
