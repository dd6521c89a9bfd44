/*
 * Process-wide event tracking entry point. INSTANCE starts with a delegate that drops every event,
 * and setTrackerDelegate swaps in another one. track hands the event's name and params to
 * whichever delegate is current, and throws NullPointerException when the name is null.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

public class Tracker {
    public static final Tracker INSTANCE = new Tracker();

    public TrackerDelegate delegate = new TrackerDelegate() {
        @Override
        public void track(@NotNull String name, @NotNull Bundle params) {
            // no-op until a delegate is set
        }
    };

    public void setTrackerDelegate(@NonNull TrackerDelegate delegate) {
        this.delegate = delegate;
    }

    public void track(@NonNull TrackerEvent event) {
        delegate.track(Objects.requireNonNull(event.name), event.getParams());
    }

    public interface TrackerDelegate {
        void track(@NonNull String name, @NonNull Bundle params);
    }
}
