/*
 * Gson fills the list from the JSON field countries; if that field is absent, the list stays null.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableCountries {
    @SerializedName("countries")
    private List<String> countries;

    public List<String> getCountries() {
        return countries;
    }
}
