/*
 * Converts the route map of a RoutesConfig into a JSON object and hands it to the JSON patch
 * helper under the "sd\\routes" key. The credentials argument is not read.
 */
package unified.vpn.sdk;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoutesPatch implements HydraConfigPatch {
    @Override
    public void apply(JsonPatchHelper jsonPatchHelper, RoutesConfig config, PartnerApiCredentials creds) throws JSONException {
        JSONObject result = new JSONObject();
        for (String key : config.routes.keySet()) {
            JSONObject keyJson = new JSONObject();
            JSONArray sections = new JSONArray();
            List<String> ips = config.routes.get(key);
            // A key mapped to null is still written out, with an empty sections array.
            if (ips != null) {
                for (String ip : ips) {
                    JSONArray serverIps = new JSONArray();
                    serverIps.put(ip);
                    JSONObject server = new JSONObject();
                    server.put("ips", serverIps);
                    JSONArray sniTags = new JSONArray();
                    sniTags.put("default");
                    server.put("sni_tag", sniTags);
                    JSONArray servers = new JSONArray();
                    servers.put(server);
                    JSONObject section = new JSONObject();
                    section.put("servers", servers);
                    sections.put(section);
                }
            }
            keyJson.put("sections", sections);
            result.put(key, keyJson);
        }
        jsonPatchHelper.put("sd\\routes", result);
    }
}
