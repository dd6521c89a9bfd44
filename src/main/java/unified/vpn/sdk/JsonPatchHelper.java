/*
 * Patches root in place: each put walks or creates nested objects along the path, then sets the
 * last segment's key.
 */
package unified.vpn.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes values into root at backslash-separated paths, creating missing objects on the way.
 */
public class JsonPatchHelper {
    public final JSONObject root;

    public JsonPatchHelper(JSONObject root) {
        this.root = root;
    }

    public void put(String path, Object value) {
        // The regex matches one backslash: path a\b\c sets root.a.b.c, and a path with no
        // backslash sets a key on root.
        String[] parts = path.split("\\\\");
        JSONObject node = root;
        try {
            for (int i = 0; i < parts.length - 1; i++) {
                JSONObject next = node.optJSONObject(parts[i]);
                // A missing key, or one holding a non-object, gets a new empty object that
                // replaces any old value.
                if (next == null) {
                    next = new JSONObject();
                    node.put(parts[i], next);
                }
                node = next;
            }
            node.put(parts[parts.length - 1], value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
