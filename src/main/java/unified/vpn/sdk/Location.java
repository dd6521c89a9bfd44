/*
 * Gson-mapped description of a server location. Fields start with defaults (empty name and
 * description, status "OK", empty labels) that remain when the JSON omits them, and OPTIMAL is one
 * shared instance holding only those defaults.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

public class Location {

    public static final Location OPTIMAL = new Location();

    @SerializedName("name")
    private String name = "";

    @SerializedName("description")
    private String description = "";

    @SerializedName("status")
    private String status = "OK";

    @SerializedName("labels")
    private LocationLabel labels = new LocationLabel();

    public String getDescription() {
        return description;
    }

    public LocationLabel getLabels() {
        return labels;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
