package unified.vpn.sdk;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Carries the session config, as JSON, in the extras handed to the transports.
 */
public class ConfigCodec {
    public final Gson json = new Gson();

    public ConfigSelection parseSelection(Bundle extras) {
        return new ConfigSelection(json.fromJson(extras.getString("extra:config"), SessionConfig.class));
    }

    /**
     * Extras holding the config with its transport set to the given name.
     */
    public Bundle write(SessionConfig config, String transport) {
        JsonObject object = json.toJsonTree(config).getAsJsonObject();
        object.addProperty("transport", transport);
        Bundle extras = new Bundle();
        extras.putString("extra:config", object.toString());
        return extras;
    }
}
