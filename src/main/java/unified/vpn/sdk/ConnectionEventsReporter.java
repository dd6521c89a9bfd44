package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import bolts.Task;

/**
 * Tracks a connection attempt and its events through Tracker.INSTANCE.
 */
public class ConnectionEventsReporter {
    public final Executor executor;

    public ConnectionEventsReporter(Executor executor) {
        this.executor = executor;
    }

    /**
     * Tracks "connection_attempt" (the builder's bundle, the extras and the attempt id) now, then the
     * events on the executor.
     */
    public Task<Void> reportAttempt(ConnectionAttemptBuilder attempt, List<ConnectionEvent> events,
                                    ConnectionAttemptId attemptId, ConnectionStatus start, Bundle extras,
                                    ConnectionStatus result, @Nullable Exception error) {
        Bundle params = attempt.build(start, result);
        params.putAll(extras);
        params.putString("attempt_id", attemptId.getId());
        Tracker.INSTANCE.track(new TrackerEvent("connection_attempt", params));
        return Task.call(new ReportTask(this, null, error, events), executor);
    }

    /**
     * The events a task finished with: its result when that is a list, else none.
     */
    @SuppressWarnings("unchecked")
    public List<ConnectionEvent> collectEvents(Task task) {
        Object result = task.getResult();
        return result instanceof List ? (List<ConnectionEvent>) result : Collections.emptyList();
    }
}
