/*
 * Checks ConnectionObserverImpl and NetworkTypeSourceImpl against the application's
 * ShadowConnectivityManager. change sends a connectivity broadcast and advances the main looper by
 * a given time, letting a test step across the observer's throttle delay. The observer test
 * registers a throwing subscriber next to a recording one, so it also shows that the failing
 * subscriber does not stop delivery to the other.
 */
package unified.vpn.sdk;

import static android.net.ConnectivityManager.*;
import static android.net.NetworkInfo.DetailedState.CONNECTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowNetworkInfo.newInstance;

import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

import unified.vpn.sdk.NetworkStatus.*;

// Network observation over Robolectric's connectivity shadows.
@RunWith(RobolectricTestRunner.class)
public class ConnectionObserverImplTest {
    final Context c = RuntimeEnvironment.getApplication();
    final ShadowConnectivityManager cm = shadowOf(c.getSystemService(ConnectivityManager.class));

    void change(long ms) {
        c.sendBroadcast(new Intent(CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void notifiesSubscribersOncePerChange() {
        var o = new ConnectionObserverImpl(c);
        List<ConnectionInfo> got = new ArrayList<>();
        o.start("a", i -> { throw new IllegalStateException(); });
        o.start("b", got::add);
        cm.addNetwork(ShadowNetwork.newInstance(9), newInstance(CONNECTED, TYPE_WIFI, 0, true, true));
        long t = ConnectionObserver.DEFAULT_THROTTLE_DELAY;
        // The first two broadcasts arrive before DEFAULT_THROTTLE_DELAY has fully passed, so
        // nothing is delivered yet. The two full-delay steps that follow deliver exactly one
        // notification, for the WIFI network.
        change(500);
        change(t - 1);
        assertTrue(got.isEmpty());
        change(t);
        change(t);
        assertEquals(1, got.size());
        assertEquals(TYPE_WIFI, got.get(0).type);
        // A network with null info still leaves isOnline true. After all networks are cleared, the
        // next delivered info reports not connected and isOnline turns false.
        cm.addNetwork(ShadowNetwork.newInstance(7), null);
        assertTrue(o.isOnline());
        cm.clearAllNetworks();
        change(t);
        assertFalse(got.get(1).connected);
        assertFalse(o.isOnline());
    }

    @Test
    public void sourceReadsTheActiveNetwork() {
        var s = new NetworkTypeSourceImpl(new ManagerProvider(c));
        // With no active network info set by the test, the shadow's default network reads as
        // MOBILE.
        assertEquals(GenericNetworkType.MOBILE, s.getNetworkStatus().type);
        cm.setActiveNetworkInfo(newInstance(CONNECTED, TYPE_VPN, 0, true, true));
        assertTrue(s.isVpn(null));
        cm.setActiveNetworkInfo(null);
        assertEquals(NetworkType.NONE, s.getNetworkStatus().detailedType);
    }
}
