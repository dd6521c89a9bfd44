/*
 * Drains a TransportErrorCollector in one pass: errors and waiting callbacks are copied and
 * cleared under the collector's lock. The processors then pick one outcome, and every drained
 * callback receives it.
 */
package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind 2 (the only one): turns the collected errors into one result and answers every collected callback.
 */
public final class FlushTask implements Runnable {
    public final TransportErrorCollector collector;
    public final int kind;

    public FlushTask(TransportErrorCollector collector, int kind) {
        this.collector = collector;
        this.kind = kind;
    }

    @Override
    public void run() {
        List<VpnException> errors;
        List<CompletableCallback> callbacks;
        // Copy and clear in one synchronized block, so processors and callbacks run without
        // holding the lock.
        synchronized (collector) {
            errors = new ArrayList<>(collector.errors);
            callbacks = new ArrayList<>(collector.callbacks);
            collector.errors.clear();
            collector.callbacks.clear();
        }
        VpnException result = null;
        // Processors are tried in list order and the first non-null result wins; they still get
        // called, with an empty list, when no errors were collected.
        for (TransportErrorCollector.ErrorProcessor processor : collector.processors) {
            result = processor.processTransportErrors(errors);
            if (result != null) {
                break;
            }
        }
        if (result == null && !errors.isEmpty()) {
            // Fallback example: errors [A, B] with no processor result give B, the most recent.
            result = errors.get(errors.size() - 1);
        }
        for (CompletableCallback callback : callbacks) {
            if (result != null) {
                callback.error(result);
            } else {
                callback.complete();
            }
        }
    }
}
