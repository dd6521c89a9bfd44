/*
 * Watches network connectivity: start registers a listener under a tag and returns a Cancellable;
 * DEFAULT_THROTTLE_DELAY is one second, in milliseconds.
 */
package unified.vpn.sdk;

import android.annotation.SuppressLint;

import java.util.concurrent.TimeUnit;

public interface ConnectionObserver {

    long DEFAULT_THROTTLE_DELAY = TimeUnit.SECONDS.toMillis(1);

    Cancellable start(String tag, ConnectionListener listener);

    @SuppressLint("MissingPermission")
    boolean isOnline();

    ConnectionInfo getCurrentNetwork();
}
