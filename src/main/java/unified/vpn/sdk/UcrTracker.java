/*
 * Sends tracking and latency requests to a daemon through DaemonConnector and relays the replies.
 * trackEvent packs the event name, props and transport into one Bundle for daemon call 256. The
 * reply bundle, which may be null, goes straight to the listener.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import bolts.Task;
import bolts.TaskCompletionSource;

public class UcrTracker {

    public final Executor executor;
    public final DaemonConnector daemon;

    public static Map<String, UcrTracker> instances = new HashMap<>();


    public UcrTracker(
            @NonNull String name,
            @NonNull DaemonConnector daemon,
            @NonNull Executor executor) {
        this.executor = executor;
        this.daemon = daemon;
    }

    public interface TrackerListener {
        void onEventTracked(@NonNull Bundle extras);
    }

    public void trackEvent(@NonNull String name, @NonNull Bundle props, String transport, @NonNull final TrackerListener listener) {
        Bundle extras = new Bundle();
        extras.putBundle("arg:event:props", props);
        extras.putString("arg:event:name", name);
        extras.putString("arg:event:transport", transport);
        daemon.send(256, extras, new DaemonCallback.Stub() {
            @Override
            public void onComplete(@Nullable Bundle extras) {
                listener.onEventTracked(extras);
            }
        });
    }

    /**
     * Daemon call 257; the reply bundle holds "ip" and "latency".
     */
    public Task<LatencyInfo> getLatency() {
        TaskCompletionSource<LatencyInfo> source = new TaskCompletionSource<>();
        daemon.send(257, new Bundle(), new DaemonCallback.Stub() {
            @Override
            public void onComplete(@Nullable Bundle extras) {
                // trySetResult keeps only the first reply, so a second onComplete is ignored
                // instead of throwing; the reply bundle, possibly null, is passed to LatencyInfo
                // unchanged.
                source.trySetResult(new LatencyInfo(extras));
            }
        });
        return source.getTask();
    }
}
