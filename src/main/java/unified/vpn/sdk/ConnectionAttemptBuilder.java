/*
 * Turns a start and a result ConnectionStatus into a non-null Bundle; ConnectionEventsReporter
 * adds extras to it.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

public interface ConnectionAttemptBuilder {
    @NonNull
    Bundle build(ConnectionStatus start, ConnectionStatus result);
}
