/*
 * Wraps one SessionConfig under the JSON key "config"; ConfigCodec.parseSelection builds it from
 * extras.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

public class ConfigSelection {
    @SerializedName("config")
    private SessionConfig config;

    public ConfigSelection(SessionConfig config) {
        this.config = config;
    }

    public SessionConfig getConfig() {
        return config;
    }
}
