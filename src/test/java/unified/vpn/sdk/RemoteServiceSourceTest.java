/*
 * Binds a RemoteServiceSource to a stub binder registered with Robolectric and checks four things.
 * The connect and disconnect actions each receive the binder. An exception thrown by the
 * disconnect action goes to the log delegate and is not thrown to the caller. The holder is
 * cleared on disconnect. After unbind and a new bind, a callback on the earlier connection object
 * runs no action.
 */
package unified.vpn.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.util.*;

import testutil.Wait;

// RemoteServiceSource bound through Robolectric's bindService to a local binder.
@RunWith(RobolectricTestRunner.class)
public class RemoteServiceSourceTest {
    @Test
    public void runsActionsWhileBound() {
        var a = RuntimeEnvironment.getApplication();
        var cn = new ComponentName(a, "S");
        var b = new IVpnControlService.Stub() {};
        shadowOf(a).setComponentNameAndServiceForBindService(cn, b);
        var got = new ArrayList<>();
        var x = new Exception();
        var i = new Intent().setComponent(cn);
        Logger.setLogDelegate(new LogDelegate() {
            public void log(int p, Throwable t, String tag, String m, Object... args) { if (t != null) got.add(t); }
            public File getLogDump(File d) { return null; }
        });
        var s = RemoteServiceSource.builder(new RemoteServiceSource.ServiceDescriptor<IVpnControlService>() {})
                .actionOnConnect(got::add)
                .actionOnDisconnect(v -> { got.add(v); throw x; }).build();
        s.bind(a, i);
        Wait.until(() -> !got.isEmpty());
        s.connection.onServiceDisconnected(cn);
        // The order is the connect action's binder, the disconnect action's binder, then the
        // exception the log delegate collected.
        assertEquals(List.of(b, b, x), got);
        assertNull(s.serviceHolder);
        var h = s.connection;
        s.unbind(a);
        s.bind(a, i);
        h.onServiceConnected(cn, b);
        assertEquals(3, got.size());
    }
}
