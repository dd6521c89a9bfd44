/*
 * Gson-mapped country, subdivision and city of a location; unlike Location, each field stays null
 * when the JSON omits it.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

public class LocationLabel {
    @SerializedName("country")
    private String country;

    @SerializedName("subdivision")
    private String subdivision;

    @SerializedName("city")
    private String city;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getSubdivision() {
        return subdivision;
    }
}
