/*
 * Fluent Bundle builder; each put returns the builder, so calls can be chained.
 */
package unified.vpn.sdk;

import android.os.Bundle;

public class SdkBundleBuilder {
    public final Bundle bundle = new Bundle();

    public static SdkBundleBuilder builder() {
        return new SdkBundleBuilder();
    }

    public SdkBundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public SdkBundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public Bundle build() {
        // Returns the held Bundle, not a copy, so later puts still change it.
        return bundle;
    }
}
