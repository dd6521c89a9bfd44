/*
 * Session start parameters, serialized with Gson under snake_case keys: reason, country, virtual
 * location, primary transport, fallback transport list and DNS traffic rules. The Builder fills a
 * single instance field by field, and build returns that same instance, so further Builder calls
 * keep changing a config that has already been built.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SessionConfig {
    @SerializedName("reason")
    private String reason;

    /**
     * Null unless set; Vpn.onDisconnected treats null as meaning there is no fallback.
     */
    @SerializedName("transport_fallback")
    private List<String> transportFallback;

    @SerializedName("virtual_location")
    private String virtualLocation;

    @SerializedName("country")
    private String country;

    @SerializedName("transport")
    private String transport;

    /**
     * Starts as an empty list, so addDnsRule can append without a null check and a config built
     * without rules reports an empty list.
     */
    @SerializedName("dns_rules")
    private List<TrafficRule> dnsRules = new ArrayList<>();

    public String getReason() {
        return reason;
    }

    public List<String> getTransportFallback() {
        return transportFallback;
    }

    public String getVirtualLocation() {
        return virtualLocation;
    }

    public String getCountry() {
        return country;
    }

    public String getTransport() {
        return transport;
    }

    public List<TrafficRule> getDnsRules() {
        return dnsRules;
    }

    public static class Builder {
        /**
         * build hands out this object itself, not a copy.
         */
        private final SessionConfig config = new SessionConfig();

        public Builder withReason(String reason) {
            config.reason = reason;
            return this;
        }

        public Builder withTransportFallback(List<String> transports) {
            // The list is stored as given, not copied.
            config.transportFallback = transports;
            return this;
        }

        public Builder withVirtualLocation(String virtualLocation) {
            config.virtualLocation = virtualLocation;
            return this;
        }

        public Builder withCountry(String country) {
            config.country = country;
            return this;
        }

        public Builder withTransport(String transport) {
            config.transport = transport;
            return this;
        }

        public Builder addDnsRule(TrafficRule rule) {
            config.dnsRules.add(rule);
            return this;
        }

        public SessionConfig build() {
            return config;
        }
    }
}
