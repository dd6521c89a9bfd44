package unified.vpn.sdk;

import android.os.SystemClock;

/**
 * Monotonic clock: time since device boot, not affected by changes to the wall clock.
 * Use it to measure intervals.
 */
public interface TimeProvider {
    /**
     * elapsedRealtime is in milliseconds and keeps counting while the device sleeps.
     */
    TimeProvider DEFAULT = SystemClock::elapsedRealtime;

    long provide();
}
