/*
 * Checks that the connection-report continuations send their reports to the delegate set on
 * Tracker.INSTANCE, and that the BoltsExtensions callbacks complete their tasks. The delegate
 * copies each parameter bundle into a TreeMap, so every recorded string has sorted keys and can be
 * compared as text. The reporter runs on Runnable::run, so reports are made on the calling thread
 * and seen is complete when the tasks return.
 */
package unified.vpn.sdk;

import static org.junit.Assert.*;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import bolts.Task;

// Connection reports reach Tracker's delegate; the bolts callback bridges.
@RunWith(RobolectricTestRunner.class)
public class ConnectionReportingTest {
    @Test
    public void continuationsReportThroughTracker() {
        List<String> seen = new ArrayList<>();
        Tracker.INSTANCE.setTrackerDelegate((n, p) -> {
            Map<String, Object> m = new TreeMap<>();
            for (String k : p.keySet()) m.put(k, p.get(k));
            seen.add(n + m);
        });
        ConnectionEvent ev = new ConnectionEvent() {
            public String getName() { return "ev"; }
            public Bundle getParams() { Bundle b = new Bundle(); b.putString("k", "v"); return b; }
        };
        ConnectionStatus s0 = ConnectionStatus.empty(), s1 = ConnectionStatus.empty();
        ConnectionEventsReporter r = new ConnectionEventsReporter(Runnable::run);
        Bundle extras = new Bundle();
        extras.putString("x", "1");
        Task<List<ConnectionEvent>> events = Task.forResult(List.of(ev));
        // The params function records whether it gets s0 and then s1, the status from the given
        // task, in that order. The attempt report combines its result with the extras and an
        // "attempt_id" from the id supplier.
        Task<?> a = events.continueWithTask(new ReportAttemptContinuation(r, (b, c) -> {
            Bundle p = new Bundle();
            p.putBoolean("order", b == s0 && c == s1);
            return p;
        }, () -> "id", s0, extras, Task.forResult(s1), null));
        // Together the two continuations yield one attempt report plus the event twice, the second
        // time with an "error" entry naming the exception's class.
        Task<?> e = Task.forResult(null).continueWithTask(new ReportEventsContinuation(r,
                Task.forResult(new ReportingConfig() {}), events, new VpnException("x")));
        assertNull(a.getError());
        assertNull(e.getError());
        assertEquals(List.of("connection_attempt{attempt_id=id, order=true, x=1}", "ev{k=v}",
                "ev{error=VpnException, k=v}"), seen);
    }

    @Test
    public void callbackTasksComplete() {
        VpnException e = new VpnException("e");
        BoltsExtensions.CallbackTask<String> ok = new BoltsExtensions.CallbackTask<>(), bad = new BoltsExtensions.CallbackTask<>();
        BoltsExtensions.CompletableCallbackTask done = new BoltsExtensions.CompletableCallbackTask(), failed = new BoltsExtensions.CompletableCallbackTask();
        // success and failure set the result and the error of a CallbackTask; complete and error
        // do the same for a CompletableCallbackTask.
        ok.success("r");
        bad.failure(e);
        done.complete();
        failed.error(e);
        assertEquals("r", ok.getTask().getResult());
        assertSame(e, bad.getTask().getError());
        assertTrue(done.getTask().isCompleted() && !done.getTask().isFaulted());
        assertSame(e, failed.getTask().getError());
    }
}
