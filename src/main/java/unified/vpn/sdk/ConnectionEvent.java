/*
 * A named event whose Bundle params ReportTask copies before tracking.
 */
package unified.vpn.sdk;

import android.os.Bundle;

public interface ConnectionEvent {
    String getName();

    Bundle getParams();
}
