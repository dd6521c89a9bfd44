package unified.vpn.sdk;

import java.util.List;
import java.util.Map;

/**
 * Holds a map from a key to a list of strings, stored as given.
 */
public class RoutesConfig {
    public final Map<String, List<String>> routes;

    public RoutesConfig(Map<String, List<String>> routes) {
        this.routes = routes;
    }
}
