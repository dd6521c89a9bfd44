package unified.vpn.sdk;

public class Location {

    /**
     * Shared instance holding the defaults: empty name and description, status "OK", empty labels.
     */
    public static final Location OPTIMAL = new Location();

    /**
     * Fields are bound by their serialized names; the initial values are what a plain new instance
     * holds.
     */
    @u1.AUZ_2("name")
    private String name = "";

    @u1.AUZ_2("description")
    private String description = "";

    @u1.AUZ_2("status")
    private String status = "OK";

    @u1.AUZ_2("labels")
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
