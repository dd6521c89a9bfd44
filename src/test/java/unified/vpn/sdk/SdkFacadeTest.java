/*
 * Drives the SDK end to end through MainApplication's UnifiedSdk, with a PartnerApiServer on local
 * port 18089 as its backend. It covers instance lookup and callback threads, VPN permission, start
 * and stop with transport fallback, state, status and traffic queries, the notification shown
 * while connected, and logging. Rec implements every callback and listener used here and queues
 * what it receives; next waits for an item and takes the oldest. The start helper logs in
 * anonymously before each VPN start, and down stops the server and empties the SDK's listener
 * lists between tests.
 */
package unified.vpn.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unified.vpn.sdk.UnifiedSdkProtocol.*;
import static unified.vpn.sdk.VpnState.*;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.fastfreesecure_proxy.nasvpn.MainApplication;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowVpnService;

import launch.AppLauncher;
import partnerapi.PartnerApiServer;
import testutil.Wait;

// The SDK as MainApplication set it up: instances, VPN start/stop, state, notification, logging.
@RunWith(RobolectricTestRunner.class)
public class SdkFacadeTest {
    PartnerApiServer server;
    SdkInstance sdk;

    @Before
    public void up() {
        sdk = SdkInstance.getInstance();
        // The port is fixed, so down must stop this server before the next test binds it again;
        // binding a port still in use fails.
        server = PartnerApiServer.start(18089);
    }

    @After
    public void down() {
        server.stop();
        // Clearing these lists after each test keeps a recorder added by one test from collecting
        // events of the next.
        sdk.stateListeners.clear();
        sdk.trafficListeners.clear();
        sdk.callListeners.clear();
    }

    @Test
    public void facadeAndInstances() {
        UnifiedSdk app = MainApplication.unifiedSdk;
        // Looking the app's instance up by carrier name, or by a ClientInfo with that name, gives
        // the very object MainApplication holds.
        assertSame(app, getInstance("nasvpn"));
        assertSame(app, getInstance(new ClientInfo("nasvpn", "")));
        assertEquals(UnifiedSdk.DEFAULT, getInstance().getCarrierId());
        // getInfo reports ANDROID_ID as the device id, so both instances below read dev1.
        Settings.Secure.putString(sdk.context.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        Rec r = new Rec();
        // c2 runs callbacks in BACKGROUND mode, so its info, backend and VPN answers arrive off
        // the main looper, while the app's instance, checked after, answers on it.
        UnifiedSdk bg = getInstance(new ClientInfo("c2", ""), mode(UnifiedSdkConfig.CallbackMode.BACKGROUND));
        bg.getInfo(r);
        assertEquals("dev1", ((SdkInfo) r.next()).deviceId);
        assertFalse(r.main);
        bg.getBackend().isLoggedIn(r);
        r.next();
        assertFalse(r.main);
        // This instance never started a VPN; any answer will do, since only the thread it arrives
        // on is checked.
        bg.getVpn().stop("m_ui", r);
        r.next();
        assertFalse(r.main);
        app.getInfo(r);
        assertEquals("dev1", ((SdkInfo) r.next()).deviceId);
        assertTrue(r.main);
        app.getBackend().getAccessToken(r);
        r.next();
        assertTrue(r.main);
        // After clearing, a lookup by the same name gives a new object.
        clearInstance("c2");
        assertNotSame(bg, getInstance("c2"));
        clearInstances();
        assertTrue(UnifiedSdk.SDK_MAP.isEmpty());
    }

    @Test
    public void startAndStop() {
        Rec s = new Rec(), r = new Rec();
        addVpnStateListener(s);
        // A null prepare result means VpnService.prepare asks for no consent, so granted is true
        // and request completes.
        ShadowVpnService.setPrepareResult(null);
        assertTrue(VpnPermissions.granted());
        VpnPermissions.request(r);
        assertEquals("done", r.next());
        assertEquals("done", start(cfg("jp", "hydra", "hydra", "openvpn_tcp")).next());
        assertEquals("hydra", sdk.switchable.getTransportName());
        stop();
        // Each state arrives exactly once, in this order, over one start and one stop.
        assertEquals(asList(CONNECTING_PERMISSIONS, CONNECTING_CREDENTIALS, CONNECTING_VPN, CONNECTED, DISCONNECTING, IDLE), s.got);
    }

    @Test
    public void permissionRefusedBeforeCredentials() {
        Rec s = new Rec(), r = new Rec();
        addVpnStateListener(s);
        // A non-null prepare Intent means consent is needed; answerConsent answers it with
        // RESULT_CANCELED.
        ShadowVpnService.setPrepareResult(new Intent());
        assertFalse(VpnPermissions.granted());
        VpnPermissions.request(r);
        AppLauncher.answerConsent(Activity.RESULT_CANCELED);
        assertTrue(r.next() instanceof VpnPermissionNotGrantedExeption);
        MainApplication.unifiedSdk.getVpn().start(cfg("de", "hydra"), r);
        AppLauncher.answerConsent(Activity.RESULT_CANCELED);
        assertTrue(r.next() instanceof VpnPermissionNotGrantedExeption);
        // The refused start goes from CONNECTING_PERMISSIONS straight to IDLE, with no
        // CONNECTING_CREDENTIALS, and the exception also reaches the state listener's vpnError.
        assertEquals(asList(CONNECTING_PERMISSIONS, IDLE), s.got.subList(0, 2));
        assertTrue(s.got.get(2) instanceof VpnPermissionNotGrantedExeption);
    }

    @Test
    public void failingTransportFallsBackAndUnknownIsInvalid() {
        List<TransportConfig> saved = sdk.configSource.loadConfigs();
        // no.Such names no class, so bad is configured but can't be built; the first saved config
        // stays in the list.
        update(asList(new TransportConfig("bad", "no.Such"), saved.get(0)), null);
        try {
            // Asked for bad with fallbacks hydra and bad, the start still completes with hydra
            // running, so the failed transport is passed over.
            assertEquals("done", start(cfg("de", "bad", "hydra", "bad")).next());
            assertEquals("hydra", sdk.switchable.getTransportName());
            stop();
            // A transport with no config and no fallbacks fails the start with
            // InvalidTransportException.
            assertTrue(start(cfg("de", "nope")).next() instanceof InvalidTransportException);
        } finally {
            // Restored in finally because the transport configs outlive this test.
            update(saved, null);
        }
    }

    @Test
    public void stateStatusTraffic() {
        Rec s = new Rec(), t = new Rec(), c = new Rec(), q = new Rec();
        addVpnStateListener(s);
        addTrafficListener(t);
        addVpnCallListener(c);
        assertEquals("done", start(cfg("us", "hydra")).next());
        getVpnState(q);
        assertEquals(CONNECTED, q.next());
        getConnectionStatus(q);
        // The address is the server entry the partner server hands out for country us.
        assertEquals("us.vpn.test", ((ConnectionStatus) q.next()).getSuccessInfo().get(0).getIp());
        getStatus(q);
        SessionInfo i = (SessionInfo) q.next();
        assertEquals("nasvpn", i.getCarrierId());
        assertFalse(i.getSession().isEmpty());
        VpnTransport e = sdk.switchable.activeTransport;
        // Both the listener and getTrafficStats read tx 7 and rx 5 from notifyTrafficUpdated(5,
        // 7), so its first argument counts received bytes.
        e.notifyTrafficUpdated(5, 7);
        assertEquals("7/5", t.next());
        getTrafficStats(q);
        TrafficStats ts = (TrafficStats) q.next();
        assertEquals("7/5", ts.getBytesTx() + "/" + ts.getBytesRx());
        Bundle b = new Bundle();
        e.notifyVpnCall(b);
        assertSame(b, c.next());
        removeVpnStateListener(s);
        removeTrafficListener(t);
        removeVpnCallListener(c);
        // Sent after removal, these must reach no recorder; the stop below adds no state to s
        // either, so its list ends at CONNECTED.
        e.notifyTrafficUpdated(1, 1);
        e.notifyVpnCall(b);
        stop();
        getVpnState(q);
        assertEquals(IDLE, q.next());
        assertEquals(asList(CONNECTING_PERMISSIONS, CONNECTING_CREDENTIALS, CONNECTING_VPN, CONNECTED), s.got);
        assertTrue(t.got.isEmpty() && c.got.isEmpty());
    }

    @Test
    public void notificationWhileConnected() {
        ShadowNotificationManager nm = shadowOf(sdk.context.getSystemService(NotificationManager.class));
        // Sets the title and text of the notification shown while connected; it appears on start
        // and stop removes it.
        update(new SdkNotificationConfig("T", "M"));
        try {
            assertEquals(0, nm.size());
            assertEquals("done", start(cfg("de", "hydra")).next());
            Bundle n = nm.getAllNotifications().get(0).extras;
            assertEquals("T/M", n.getString(Notification.EXTRA_TITLE) + "/" + n.getString(Notification.EXTRA_TEXT));
            stop();
            assertEquals(0, nm.size());
        } finally {
            // Cleared in finally so later tests connect without a notification config.
            sdk.notification = null;
        }
    }

    @Test
    public void logging() {
        Rec r = new Rec();
        Logger l = Logger.create("T");
        try {
            Logger.setLogDelegate(r);
            // The delegate gets tag, format and arguments, and Rec.log joins them into T a 1.
            l.info("a %s", 1);
            assertTrue(r.got.contains("T a 1"));
            // From here on ShadowLog holds only the INFO and ERROR entries below; the debug call
            // is dropped, and the info logged above does not show there.
            setLoggingLevel(Log.INFO);
            l.debug("d");
            l.info("i %d", 2);
            l.error(new IllegalStateException("x"));
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
            assertEquals(2, logs.size());
            assertEquals(Log.INFO + "i 2", logs.get(0).type + logs.get(0).msg);
            assertEquals(Log.ERROR, logs.get(1).type);
            assertTrue(logs.get(1).msg.contains("IllegalStateException: x"));
        } finally {
            // Restored in finally so no later logging lands in this recorder.
            Logger.setLogDelegate(LogDelegate.EMPTY_DELEGATE);
        }
    }

    static UnifiedSdkConfig mode(UnifiedSdkConfig.CallbackMode m) {
        return UnifiedSdkConfig.newBuilder().runCallbacksOn(m).build();
    }

    /**
     * Each session uses reason m_ui, the given country, transport and fallback order, and a bypass
     * DNS rule for *facebook.com.
     */
    static SessionConfig cfg(String country, String transport, String... fallback) {
        return new SessionConfig.Builder().withReason("m_ui").withTransportFallback(asList(fallback))
                .withCountry(country).withTransport(transport)
                .addDnsRule(TrafficRule.Builder.bypass().fromDomains(asList("*facebook.com"))).build();
    }

    /**
     * Grants permission, logs in anonymously and starts the VPN; the caller reads done or an
     * exception from the returned recorder.
     */
    static Rec start(SessionConfig c) {
        ShadowVpnService.setPrepareResult(null);
        Rec r = new Rec();
        MainApplication.unifiedSdk.getBackend().login(AuthMethod.anonymous(), r);
        assertTrue(r.next() instanceof User);
        MainApplication.unifiedSdk.getVpn().start(c, r);
        return r;
    }

    static void stop() {
        Rec r = new Rec();
        MainApplication.unifiedSdk.getVpn().stop("m_ui", r);
        assertEquals("done", r.next());
        // After a stop, the transport must report no successful connection.
        assertTrue(SdkInstance.getInstance().switchable.getConnectionStatus().getSuccessInfo().isEmpty());
    }

    @SuppressWarnings("rawtypes")
    static class Rec implements Callback, CompletableCallback, VpnStateListener, TrafficListener, VpnCallback, LogDelegate {
        final List<Object> got = new CopyOnWriteArrayList<>();
        volatile boolean main;

        void add(Object o) {
            // main reflects only the latest delivery, so it must be read right after the next that
            // took it.
            main = Looper.myLooper() == Looper.getMainLooper();
            got.add(o);
        }

        Object next() {
            // Waits until something has arrived, then removes the oldest item, so results are
            // consumed in order.
            Wait.until(() -> !got.isEmpty());
            return got.remove(0);
        }

        public void success(Object o) { add(o); }
        public void failure(VpnException e) { add(e); }
        /**
         * A completion is recorded as the string done, which the tests compare against.
         */
        public void complete() { add("done"); }
        public void error(VpnException e) { add(e); }
        public void vpnStateChanged(VpnState s) { add(s); }
        public void vpnError(VpnException e) { add(e); }
        public void onTrafficUpdate(long tx, long rx) { add(tx + "/" + rx); }
        public void onVpnCall(Object o) { add(o); }
        public void log(int p, Throwable t, String tag, String m, Object... a) { add(tag + " " + String.format(m, a)); }
        public File getLogDump(File dir) { return null; }
    }
}
