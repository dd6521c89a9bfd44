/*
 * A DNS traffic rule made of an action string and the domains it covers, which Gson maps from the
 * action and domains keys. The Builder fixes the action first, and bypass is its only factory
 * here. fromDomains makes a new rule on each call, so one Builder can produce several rules that
 * share the action.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrafficRule {
    @SerializedName("action")
    private String action;

    @SerializedName("domains")
    private List<String> domains;

    public String getAction() {
        return action;
    }

    public List<String> getDomains() {
        return domains;
    }

    public static class Builder {
        private final String action;

        private Builder(String action) {
            this.action = action;
        }

        public static Builder bypass() {
            return new Builder("bypass");
        }

        public TrafficRule fromDomains(List<String> domains) {
            TrafficRule rule = new TrafficRule();
            rule.action = action;
            rule.domains = domains;
            return rule;
        }
    }
}
