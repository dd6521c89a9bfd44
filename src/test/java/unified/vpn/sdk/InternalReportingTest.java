/*
 * Checks InternalReporting with TrackingSettings whose delegate can be swapped mid-test, and
 * UcrTracker over a call function the test supplies. d builds a delegate that logs each event,
 * destroy and pending-intent call under its name in log, and keeps the last params per event name
 * in seen. Both collections are concurrent because reports can arrive off the test thread. The
 * first test posts state, error and config events on an EventBus and reads log in order. The
 * second checks the call UcrTracker makes for a single event.
 */
package unified.vpn.sdk;

import static org.junit.Assert.*;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;
import java.util.concurrent.*;

import bolts.Task;
import testutil.Wait;

// InternalReporting and UcrTracker over caller-made store, daemon and delegates.
@RunWith(RobolectricTestRunner.class)
public class InternalReportingTest {
    final List<String> log = new CopyOnWriteArrayList<>();
    final Map<String, Bundle> seen = new ConcurrentHashMap<>();

    TrackingDelegate d(String n) {
        return new TrackingDelegate() {
            public void track(String e, Bundle p) { log.add(n + e); seen.put(e, p); }
            public void destroy() { log.add(n + "-"); }
            public void onPendingIntent(PendingIntent i) { log.add(n + "pi"); }
        };
    }

    @Test
    public void reportsThroughTheCurrentDelegate() {
        var pi = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        TrackingDelegate[] next = {d("a")};
        var ts = new TrackingSettings() {
            public TrackingDelegate getDelegate() { return next[0]; }
            public PendingIntent getNotificationPendingIntent() { return pi; }
        };
        var lat = new Bundle();
        lat.putString("ip", "10.0.0.1");
        lat.putInt("latency", 42);
        var bus = new EventBus();
        // The call function answers call 257 with the latency bundle and every other call with
        // null. That bundle is what fills ip_address and latency on vpn_error below.
        var r = new InternalReporting(new ConfigSource(), () -> Task.forResult(() -> () -> ts), null,
                new UcrTracker("t", (c, x, cb) -> cb.onComplete(c == 257 ? lat : null), null), null, null,
                bus, () -> Task.forResult(new SessionInfo("c1", "s1")), Executors.newSingleThreadScheduledExecutor());
        // Events are posted only after delegate "a" has received the pending intent, logged as
        // "api".
        Wait.until(() -> log.contains("api"));
        bus.post(new VpnStateEvent(VpnState.CONNECTING_VPN));
        bus.post(new VpnStateEvent(VpnState.CONNECTED));
        var err = new VpnException("boom");
        bus.post(new VpnErrorEvent(err));
        // log then holds "api" and two tracked events, vpn_connected and vpn_error; the
        // CONNECTING_VPN state adds no entry. vpn_connected takes its session hash "s1" from the
        // session supplier.
        Wait.until(() -> log.size() == 3);
        assertEquals("s1", seen.get("vpn_connected").getString("session_hash"));
        Bundle e = seen.get("vpn_error");
        assertEquals(new IdGenerator().apply(err), e.getString("error_hash"));
        assertEquals("VpnException", e.getString("error_type"));
        assertEquals("10.0.0.1", e.getString("ip_address"));
        assertEquals(42, e.getInt("latency"));
        // On a config update, swapping to "b" destroys "a" and hands "b" the pending intent. A
        // null delegate then destroys "b", so the later trackEvent reaches no delegate and log
        // ends with "a-", "bpi", "b-".
        next[0] = d("b");
        bus.post(new ConfigUpdatedEvent());
        Wait.until(() -> log.contains("bpi"));
        next[0] = null;
        bus.post(new ConfigUpdatedEvent());
        Wait.until(() -> log.contains("b-"));
        r.trackEvent("x", new Bundle());
        assertEquals(List.of("a-", "bpi", "b-"), log.subList(3, log.size()));
    }

    @Test
    public void trackEventSendsCall256AndHandsOnTheReply() {
        Bundle p = new Bundle(), reply = new Bundle();
        var got = new ArrayList<>();
        new UcrTracker("t", (c, x, cb) -> {
            // Call 256 carries the event name, the props bundle and the transport under
            // "arg:event:" keys, and the reply bundle reaches the listener unchanged.
            got.addAll(List.of(c, x.getString("arg:event:name"), x.getBundle("arg:event:props"), x.getString("arg:event:transport")));
            cb.onComplete(reply);
        }, null).trackEvent("e", p, "hydra", got::add);
        assertEquals(List.of(256, "e", p, "hydra", reply), got);
    }
}
