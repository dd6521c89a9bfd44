package unified.vpn.sdk;

import java.util.List;

public class AvailableLocations {

    /**
     * getLocations returns this same list, not a copy.
     */
    @json.JsonKey("locations")
    private List<Location> list;

    public List<Location> getLocations() {
        return list;
    }
}
