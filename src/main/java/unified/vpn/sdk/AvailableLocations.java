/*
 * Holds the location list that Gson reads from the JSON field "locations".
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableLocations {

    @SerializedName("locations")
    private List<Location> list;

    public List<Location> getLocations() {
        return list;
    }
}
