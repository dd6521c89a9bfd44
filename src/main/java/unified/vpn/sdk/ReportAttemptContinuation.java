/*
 * Bolts continuation that reports one connection attempt once the awaited task completes. It holds
 * everything reportAttempt needs and, in then, combines the ConnectionStatus produced by the
 * stored task with the events collected from the task it is handed.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import bolts.Continuation;
import bolts.Task;

public final class ReportAttemptContinuation implements Continuation {

    public final ConnectionEventsReporter reporter;
    public final ConnectionAttemptBuilder attempt;
    public final ConnectionAttemptId attemptId;
    public final ConnectionStatus status;
    public final Bundle extras;
    public final Task task;
    public final Exception error;

    public ReportAttemptContinuation(
            ConnectionEventsReporter connectionEventsReporter,
            ConnectionAttemptBuilder connectionAttemptBuilder,
            ConnectionAttemptId connectionAttemptId,
            ConnectionStatus connectionStatus,
            Bundle bundle,
            Task task,
            @Nullable Exception exception) {

        reporter = connectionEventsReporter;
        attempt = connectionAttemptBuilder;
        attemptId = connectionAttemptId;
        status = connectionStatus;
        extras = bundle;
        this.task = task;
        error = exception;
    }

    @Override
    public final Object then(@NonNull Task task) {
        // Reads the task given to the constructor, not the parameter; requireNonNull throws if
        // that task has no result yet or failed, which faults this continuation's own task.
        final Object result = this.task.getResult();
        Objects.requireNonNull(result, "task must have not null result");
        final ConnectionStatus resultStatus = (ConnectionStatus) result;
        // collectEvents receives the incoming parameter task, so the stored and passed tasks play
        // different roles.
        return reporter.reportAttempt(
                attempt,
                reporter.collectEvents(task),
                attemptId,
                status,
                extras,
                resultStatus,
                error
        );
    }
}
