/*
 * Bolts continuation that reads a ReportingConfig from configTask and the events gathered from
 * credentialsTask, then schedules a ReportTask on the reporter's executor and returns that
 * scheduled task.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

import bolts.Continuation;
import bolts.Task;

public final class ReportEventsContinuation implements Continuation {

    public final ConnectionEventsReporter reporter;
    public final Task configTask;
    public final Task credentialsTask;
    public final Exception error;

    public ReportEventsContinuation(
            ConnectionEventsReporter connectionEventsReporter,
            Task configTask,
            Task credentialsTask,
            @Nullable Exception exception) {

        reporter = connectionEventsReporter;
        this.configTask = configTask;
        this.credentialsTask = credentialsTask;
        error = exception;
    }

    @Override
    public final Object then(@NonNull Task task) {
        // The task passed to then is not read; requireNonNull fails the continuation if configTask
        // has no result.
        final Object result = configTask.getResult();
        Objects.requireNonNull(result, "task must have not null result");
        final ReportingConfig configInfo = (ReportingConfig) result;
        final List<ConnectionEvent> events = reporter.collectEvents(credentialsTask);
        return Task.call(
                new ReportTask(reporter, configInfo, error, events),
                reporter.executor
        );
    }
}
