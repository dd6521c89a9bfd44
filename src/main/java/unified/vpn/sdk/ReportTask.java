/*
 * Callable that ConnectionEventsReporter runs on its executor after tracking the attempt event; it
 * returns null and tracks nothing when events is empty.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Tracks one event per ConnectionEvent, with the error's class name under "error" when there is one.
 */
public final class ReportTask implements Callable<Void> {
    public final Exception error;
    public final List<ConnectionEvent> events;

    public ReportTask(ConnectionEventsReporter reporter, @Nullable ReportingConfig config,
                      @Nullable Exception error, List<ConnectionEvent> events) {
        this.error = error;
        this.events = events;
    }

    @Override
    public Void call() {
        for (ConnectionEvent event : events) {
            // Copies the params, so adding "error" never changes the event's own Bundle.
            Bundle params = new Bundle(event.getParams());
            if (error != null) {
                // Stores the simple class name only, for example VpnException, not the message.
                params.putString("error", error.getClass().getSimpleName());
            }
            Tracker.INSTANCE.track(new TrackerEvent(event.getName(), params));
        }
        return null;
    }
}
