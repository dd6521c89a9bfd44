/*
 * Reply callback for daemon requests; extras may be null; Stub adds nothing.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface DaemonCallback {
    void onComplete(@Nullable Bundle extras);

    abstract class Stub implements DaemonCallback {
    }
}
