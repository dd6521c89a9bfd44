/*
 * Completion callback without a value: complete on success, error with a VpnException.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public interface CompletableCallback {
    void complete();

    void error(@NonNull VpnException e);
}
