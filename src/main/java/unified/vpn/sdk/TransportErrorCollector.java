/*
 * Collects transport errors and debounces their processing on a single-thread scheduler. Each
 * addError call cancels the pending FlushTask and schedules a new one processDelayMillis later.
 * With the default 2000 ms, a burst of errors arriving 500 ms apart is flushed once, 2000 ms after
 * the last one. Errors, callbacks and processors are held in copy-on-write lists.
 */
package unified.vpn.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TransportErrorCollector {

    public static final Logger LOG = Logger.create("TransportErrorHandler");

    public final ScheduledExecutorService executor;
    public final List<ErrorProcessor> processors;
    public final List<VpnException> errors;
    public final List<CompletableCallback> callbacks;
    public static int processDelayMillis = 2000;
    public ScheduledFuture pendingFlush;

    public interface ErrorProcessor {
        VpnException processTransportErrors(List<VpnException> errors);
    }

    public TransportErrorCollector() {
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.processors = new CopyOnWriteArrayList<>();
        this.errors = new CopyOnWriteArrayList<>();
        this.callbacks = new CopyOnWriteArrayList<>();
    }


    /**
     * Even a null error restarts the timer, but a callback is kept only together with a non-null
     * error. cancel(false) lets a flush that is already running finish.
     */
    public synchronized void addError(VpnException e, CompletableCallback callback) {
        if(null != e) {
            LOG.debug("processError: gprReason: %s e: %s", e.getGprReason(), e.getMessage());
        }
        if (pendingFlush != null) {
            pendingFlush.cancel(false);
        }
        pendingFlush = this.executor.schedule(new FlushTask(this, 2), processDelayMillis, TimeUnit.MILLISECONDS);
        if(null != e) {
            if(null != callback) {
                callbacks.add(callback);
            }
            errors.add(e);
        }

    }
}
