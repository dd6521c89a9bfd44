package unified.vpn.sdk;

import bolts.Task;
import bolts.TaskCompletionSource;

/**
 * Bridges CompletableCallback to a Task<Void>: complete() finishes it with a null result, error()
 * with the VpnException.
 */
public class BoltsExtensions$CompletableCallbackTask implements unified.vpn.sdk.CompletableCallback {

    public final TaskCompletionSource taskSource;

    public BoltsExtensions$CompletableCallbackTask() {
        this.taskSource = new TaskCompletionSource<>();
    }

    @Override
    public void complete() {
        taskSource.setResult(null);
    }

    @Override
    public void error(VpnException e) {
        taskSource.setError(e);
    }

    public Task<Void> getTask() {
        return (Task) this.taskSource.getTask();
    }
}
