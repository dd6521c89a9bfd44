/*
 * Named event with a Bundle of parameters; the name is a public field and the Bundle is kept as
 * given.
 */
package unified.vpn.sdk;

import android.os.Bundle;

public class TrackerEvent {
    public final String name;
    private final Bundle params;

    public TrackerEvent(String name, Bundle params) {
        this.name = name;
        this.params = params;
    }

    public Bundle getParams() {
        return params;
    }
}
