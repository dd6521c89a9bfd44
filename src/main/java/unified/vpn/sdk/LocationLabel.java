package unified.vpn.sdk;

/**
 * No field has a default, so each getter may return null.
 */
public class LocationLabel {
    @u1.AUZ_2("country")
    private String country;

    @u1.AUZ_2("subdivision")
    private String subdivision;

    @u1.AUZ_2("city")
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
