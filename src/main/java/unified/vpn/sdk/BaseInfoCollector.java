/*
 * Base for collectors that add entries to a Bundle in collectInfo. The putIfMissing helpers write
 * a String or long only when the key is absent, so entries already in the bundle are kept, not
 * overwritten.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;

public abstract class BaseInfoCollector {

    public static final Logger LOGGER = Logger.create("InfoCollector");

    public void putIfMissing(Bundle bundle, String key, String value) {
        if (!bundle.containsKey(key)) {
            bundle.putString(key, value);
        }
    }

    public void putIfMissing(Bundle bundle, String key, long value) {
        if (!bundle.containsKey(key)) {
            bundle.putLong(key, value);
        }
    }

    public abstract void collectInfo(Context context, Bundle bundle);
}
