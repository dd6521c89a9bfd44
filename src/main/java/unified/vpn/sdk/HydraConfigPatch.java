/*
 * Changes a config through JsonPatchHelper using routes and credentials; may throw JSONException.
 */
package unified.vpn.sdk;

import org.json.JSONException;

public interface HydraConfigPatch {
    void apply(JsonPatchHelper patchHelper, RoutesConfig routesConfig, PartnerApiCredentials credentials) throws JSONException;
}
