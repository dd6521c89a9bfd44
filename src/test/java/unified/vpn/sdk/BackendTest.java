/*
 * Drives the Backend of the app's UnifiedSdk against a PartnerApiServer on port 18089. Each
 * callback-style call becomes a bolts Task that is awaited on the main looper. call returns the
 * finished task, get also asserts that the task has no error, and done returns the error of a
 * result-less callback, or null on success. Each test starts with a new server and logs out
 * afterwards, so login state does not leak between tests. Failures are read as HTTP codes through
 * code.
 */
package unified.vpn.sdk;

import static org.junit.Assert.*;

import android.os.Bundle;

import bolts.Task;
import com.fastfreesecure_proxy.nasvpn.MainApplication;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import partnerapi.PartnerApiServer;
import testutil.Wait;

// The app's backend against the partner API stand-in.
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    PartnerApiServer server;
    Backend b;

    @Before
    public void start() {
        server = PartnerApiServer.start(18089);
        b = MainApplication.unifiedSdk.getBackend();
    }

    @After
    public void stop() {
        done(b::logout);
        server.stop();
    }

    /**
     * The consumer must start the request with the given callback. Wait.until then idles the main
     * looper until the task completes, and throws AssertionError if it does not complete in time.
     */
    static <T> Task<T> call(Consumer<Callback<T>> c) {
        BoltsExtensions.CallbackTask<T> cb = new BoltsExtensions.CallbackTask<>();
        c.accept(cb);
        Wait.until(cb.getTask()::isCompleted);
        return cb.getTask();
    }

    static <T> T get(Consumer<Callback<T>> c) {
        Task<T> t = call(c);
        assertNull(t.getError());
        return t.getResult();
    }

    static Exception done(Consumer<CompletableCallback> c) {
        BoltsExtensions.CompletableCallbackTask cb = new BoltsExtensions.CompletableCallbackTask();
        c.accept(cb);
        Wait.until(cb.getTask()::isCompleted);
        return cb.getTask().getError();
    }

    /**
     * A cast, so a failure of any other exception type surfaces as ClassCastException rather than
     * an assertion message.
     */
    static int code(Exception e) {
        return ((RequestException) e).getHttpCode();
    }

    User login() {
        return get(c -> b.login(AuthMethod.anonymous(), c));
    }

    @Test
    public void signIn() {
        Bundle extras = new Bundle();
        extras.putString("device", "d1");
        User u = get(c -> b.login(AuthMethod.anonymous(), extras, c));
        User u2 = login();
        // Two logins create two subscribers, and the second becomes the current user from here on.
        assertNotEquals(u.getSubscriber().getId(), u2.getSubscriber().getId());
        assertTrue(b.isLoggedIn());
        Boolean in = get(c -> b.isLoggedIn(c));
        assertTrue(in);
        String t = get(c -> b.getAccessToken(c));
        assertEquals(u2.getAccessToken(), t);
        assertEquals(t, b.getAccessToken());
        User cur = get(b::currentUser);
        assertEquals(u2.getSubscriber().getId(), cur.getSubscriber().getId());
        assertNull(done(b::logout));
        assertFalse(b.isLoggedIn());
        in = get(c -> b.isLoggedIn(c));
        assertFalse(in);
        t = get(c -> b.getAccessToken(c));
        // After logout the token comes back as an empty string rather than null, and currentUser
        // fails with HTTP 401.
        assertEquals("", t);
        assertEquals(401, code(BackendTest.<User>call(b::currentUser).getError()));
    }

    @Test
    public void locationsAndCountries() {
        login();
        AvailableLocations a = get(c -> b.locations(ConnectionType.OPENVPN_UDP, c));
        List<Location> l = a.getLocations();
        // Index 3 is the fourth location, matching the last entry of the country list checked
        // below.
        assertEquals("jp", l.get(3).getName());
        assertEquals("Japan", l.get(3).getDescription());
        assertEquals("jp", l.get(3).getLabels().getCountry());
        AvailableCountries n = get(c -> b.countries(c));
        assertEquals(List.of("de", "us", "nl", "jp"), n.getCountries());
        n = get(c -> b.countries(ConnectionType.OPENVPN_TCP, c));
        assertEquals(4, n.getCountries().size());
    }

    @Test
    public void credentialsTrafficConfig() {
        User u = login();
        PartnerApiCredentials cr = get(c -> b.credentials(c));
        assertEquals("de.vpn.test", cr.getServers().get(0).getAddress());
        assertEquals(u.getAccessToken(), cr.getPassword());
        cr = get(c -> b.credentials(new CredentialsRequest("jp"), c));
        assertEquals("jp", cr.getServers().get(0).getCountry());
        RemainingTraffic r = get(b::remainingTraffic);
        // 1L << 30 is 1073741824.
        assertEquals(1L << 30, r.getTrafficRemaining());
        ApiResponse rc = get(b::remoteConfig);
        assertTrue(rc.body.contains("config"));
    }

    @Test
    public void purchases() {
        login();
        assertNull(done(c -> b.purchase("p1", c)));
        assertNull(done(c -> b.purchase("p2", "sku", c)));
        // Deleting purchase id 2 succeeds once, and repeating the same delete gets 404.
        assertNull(done(c -> b.deletePurchase(2, c)));
        assertEquals(404, code(done(c -> b.deletePurchase(2, c))));
    }

    @Test
    public void requests() {
        login();
        Map<String, String> p = Map.of("k", "v");
        // "user/echo" returns the parameters it receives, so "k" reads back as "v" for both GET
        // and POST, while "user/none" gives 404 for GET, PUT and DELETE.
        Map m = get(c -> b.getRequest("user/echo", p, Map.class, c));
        assertEquals("v", m.get("k"));
        m = get(c -> b.postRequest("user/echo", p, Map.class, c));
        assertEquals("v", m.get("k"));
        assertNull(done(c -> b.postRequest("user/echo", p, c)));
        assertEquals(404, code(BackendTest.<Map>call(c -> b.getRequest("user/none", p, Map.class, c)).getError()));
        assertEquals(404, code(done(c -> b.putRequest("user/none", p, c))));
        assertEquals(404, code(done(c -> b.deleteRequest("user/none", p, c))));
    }

    @Test
    public void emptyBaseUrl() {
        // A second SDK instance under another carrier id, whose backend fails with
        // EmptyBaseUrlException. clear in finally drops it so later tests do not see it.
        UnifiedSdk sdk = UnifiedSdkProtocol.getInstance("other-carrier");
        try {
            Task<User> t = call(c -> sdk.getBackend().login(AuthMethod.anonymous(), c));
            assertTrue(t.getError() instanceof EmptyBaseUrlException);
        } finally {
            sdk.clear();
        }
    }
}
