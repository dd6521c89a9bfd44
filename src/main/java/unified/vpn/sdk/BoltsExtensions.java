/*
 * Adapts the SDK's value and completion callbacks to bolts Tasks. Each adapter owns one
 * TaskCompletionSource: a success or complete call finishes the task with a result, and a failure
 * or error call finishes it with the VpnException. A caller passes the adapter as the callback,
 * then chains on getTask().
 */
package unified.vpn.sdk;

import bolts.Task;
import bolts.TaskCompletionSource;

/**
 * Bridges the SDK's callbacks to bolts Tasks.
 */
public final class BoltsExtensions {
    public static class CallbackTask<T> implements Callback<T> {

        public final TaskCompletionSource taskSource;

        public CallbackTask() {
            this.taskSource = new TaskCompletionSource<>();
        }

        @Override
        public void success(T t) {
            // setResult throws if the task has already finished, so each adapter accepts only one
            // outcome.
            taskSource.setResult(t);
        }

        @Override
        public void failure(VpnException e) {
            taskSource.setError(e);
        }

        public Task<T> getTask() {
            return this.taskSource.getTask();
        }
    }

    public static class CompletableCallbackTask implements CompletableCallback {

        public final TaskCompletionSource taskSource;

        public CompletableCallbackTask() {
            this.taskSource = new TaskCompletionSource<>();
        }

        @Override
        public void complete() {
            // A completable call carries no value, so the Void task finishes with null.
            taskSource.setResult(null);
        }

        @Override
        public void error(VpnException e) {
            taskSource.setError(e);
        }

        public Task<Void> getTask() {
            return this.taskSource.getTask();
        }
    }
}
