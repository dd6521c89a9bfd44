package unified.vpn.sdk;

import bolts.Task;
import bolts.TaskCompletionSource;

/**
 * Bridges Callback to a Task: success sets the task's result and failure sets its error.
 */
public class BoltsExtensions$CallbackTask<T> implements Callback<T> {

    public final TaskCompletionSource taskSource;

    public BoltsExtensions$CallbackTask() {
        this.taskSource = new TaskCompletionSource<>();
    }

    @Override
    public void success(T t) {
        taskSource.setResult(t);
    }

    @Override
    public void failure(VpnException e) {
        taskSource.setError(e);
    }

    public Task<T> getTask() {
        return (Task) this.taskSource.getTask();
    }
}
