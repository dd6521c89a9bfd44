/*
 * Gson fills it from "traffic_remaining"; a missing key leaves 0.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

public class RemainingTraffic {
    @SerializedName("traffic_remaining")
    private long trafficRemaining;

    public long getTrafficRemaining() {
        return trafficRemaining;
    }
}
