/*
 * Writes the partner credentials' username and password into the config patch under the tranceport
 * module's auth_string and hash keys.
 */
package unified.vpn.sdk;

public class AuthConfigPatch implements HydraConfigPatch {

    @Override
    public void apply(JsonPatchHelper patchHelper, RoutesConfig routesConfig, PartnerApiCredentials credentials) {
        patchHelper.put("modules\\tranceport\\auth_string", credentials.getUsername());
        patchHelper.put("modules\\tranceport\\hash", credentials.getPassword());
    }
}
