/*
 * Holder class whose nested TaskExecutor interface declares nothing.
 */
package unified.vpn.sdk;

public class TaskExecutors {
    public interface TaskExecutor {
    }
}
