/*
 * Value object that describes a connection: its country, transport, target country, carrier and
 * optional string extras, all read through getters.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class SdkConnectionInfo {
    public final String country;
    /**
     * Filled from the constructor's protocol argument, and getTransport returns it.
     */
    public final String transport;
    public final String targetCountry;
    public final Map<String, String> extras;

    /**
     * Unlike the other fields it is not final, so code holding the object can reassign it
     * directly.
     */
    public String carrier;

    public SdkConnectionInfo(@NonNull String country,
                             @NonNull String protocol,
                             @NonNull String targetCountry,
                             @NonNull String carrier,
                             @Nullable Map<String, String> extras) {
        this.country = country;
        this.transport = protocol;
        this.targetCountry = targetCountry;
        this.carrier = carrier;
        this.extras = extras;
    }

    @NonNull
    public String getCarrier() {
        return carrier;
    }

    @NonNull
    public String getCountry() {
        return country;
    }

    /**
     * May be null, because the constructor accepts a null map.
     */
    @Nullable
    public Map<String, String> getExtras() {
        return extras;
    }

    @NonNull
    public String getTargetCountry() {
        return targetCountry;
    }

    @NonNull
    public String getTransport() {
        return transport;
    }
}
