/*
 * Robolectric tests that drive the app through its splash screen, main screen, server chooser,
 * back key and push message, against a local partner API server on port 18089. up starts the
 * server before each test; down stops any VPN first, so the shared SDK state does not carry into
 * the next test, and then stops the server. Tests that stop the server partway through start it
 * again at the end so down can stop it. Results produced by background work are awaited with
 * Wait.until, and toasts and dialogs are checked through Robolectric shadows.
 */
package callbacks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ListView;

import com.fastfreesecure_proxy.nasvpn.MainApplication;
import com.fastfreesecure_proxy.nasvpn.R;
import com.fastfreesecure_proxy.nasvpn.activity.*;
import com.fastfreesecure_proxy.nasvpn.services.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import helpers.AdHelper;
import launch.AppLauncher;
import okhttp3.OkHttpClient;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import partnerapi.PartnerApiServer;
import svg.SvgLoader;
import testutil.Wait;
import unified.vpn.sdk.*;
import views.ContentMainBinding;

// The app's jobs, run from SplashScreen as the app joins itself.
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    static final String STORE = "https://play.google.com/store/apps/details?id=com.fastfreesecure_proxy.nasvpn";
    PartnerApiServer server;
    String flag;

    @Before
    public void up() {
        // alert checks for this same port number in the network error message.
        server = PartnerApiServer.start(18089);
        // A null prepare result makes VpnService.prepare report the permission as already granted,
        // so connects skip the consent screen unless a test sets an Intent.
        ShadowVpnService.setPrepareResult(null);
        // Every flag request records its URL and then fails, so no network is used and tests can
        // assert which flag was requested.
        SvgLoader.http = new OkHttpClient.Builder().addInterceptor(c -> {
            flag = c.request().url().toString();
            throw new IOException();
        }).build();
    }

    @After
    public void down() {
        // Resets the shared SDK to IDLE; NONE ignores the outcome.
        MainApplication.unifiedSdk.getVpn().stop("t", NONE);
        server.stop();
    }

    static MainActivity main() {
        // SplashScreen starts MainActivity once it is done; the helper waits for that start,
        // checks that the splash finished, and builds MainActivity from the same Intent.
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // A one-element array lets the lambda store the started Intent.
        Intent[] i = {null};
        Wait.until(() -> (i[0] = shadowOf(s).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), i[0].getComponent().getClassName());
        assertTrue(s.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, i[0]).setup().get();
    }

    static void alert() {
        // Waits for a real alert and skips progress dialogs, which Robolectric also records as
        // alert dialogs.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network error", shadowOf(d).getTitle().toString());
        // The message must name the port, showing that the failing server address is reported.
        assertTrue(shadowOf(d).getMessage().toString().contains("18089"));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> !d.isShowing());
    }

    /**
     * Callback that ignores both outcomes, for calls whose result the test does not check.
     */
    static final CompletableCallback NONE = new CompletableCallback() {
        public void complete() {
        }

        public void error(VpnException e) {
        }
    };

    static void logout() {
        // Logging out lets tests exercise the paths where the app logs in again.
        MainApplication.unifiedSdk.getBackend().logout(NONE);
    }

    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    @Test
    public void splashLogsInOrAlertBacksOut() {
        // The default server label shows and the splash has logged in; then, with the server down,
        // a new splash shows the network error and finishes.
        assertEquals("Best server", main().binding.content.serverName.getText().toString());
        assertTrue(MainApplication.unifiedSdk.getBackend().isLoggedIn());
        server.stop();
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        alert();
        assertTrue(s.isFinishing());
        // Restarted so down can stop it.
        server = PartnerApiServer.start(18089);
    }

    @Test
    public void loginWithProgressToastsOrAlertBacksOut() {
        MainActivity a = main();
        // A login shows a progress dialog that is gone once the success toast appears; with the
        // server down, the alert closes the activity.
        MainActivity.startLogin(a);
        Dialog p = ShadowDialog.getLatestDialog();
        assertTrue(p instanceof ProgressDialog);
        Wait.until(() -> toasted("Logged in"));
        assertFalse(p.isShowing());
        server.stop();
        MainActivity.startLogin(a);
        alert();
        assertTrue(a.isFinishing());
        server = PartnerApiServer.start(18089);
    }

    @Test
    public void connectButtonConnectsAndDisconnects() {
        MainActivity a = main();
        ContentMainBinding c = a.binding.content;
        Vpn v = MainApplication.unifiedSdk.getVpn();
        // The interstitial present before connecting must be replaced by a new one after the
        // connection.
        Object ad = AdHelper.interstitial;
        assertNotNull(ad);
        // A dummy label checks that the connect flow resets it to Best server.
        c.serverName.setText("x");
        // A non-null prepare result makes the app show the consent screen, which answerConsent
        // then answers.
        ShadowVpnService.setPrepareResult(new Intent());
        c.connectButton.performClick();
        AppLauncher.answerConsent(Activity.RESULT_OK);
        Wait.until(() -> "CONNECTED".contentEquals(c.statusText.getText()) && AdHelper.interstitial != null);
        // Checks the session config the app built: three transports in fallback order, hydra as
        // the primary, and a DNS rule for two domains.
        assertEquals(List.of("hydra", "openvpn_tcp", "openvpn_udp"), v.config.getTransportFallback());
        assertEquals("hydra", v.transport);
        assertEquals(List.of("*facebook.com", "*wtfismyip.com"), v.config.getDnsRules().get(0).getDomains());
        assertTrue(toasted("VPN connected"));
        assertNotSame(ad, AdHelper.interstitial);
        assertEquals("Best server", c.serverName.getText().toString());
        assertEquals(R.drawable.earth, shadowOf(c.flagImage.getDrawable()).getCreatedFromResId());
        c.connectButton.performClick();
        Wait.until(() -> "IDLE".contentEquals(c.statusText.getText()));
        // After logout, a connect fails first and the app then logs in again, while the state
        // stays IDLE.
        logout();
        c.connectButton.performClick();
        Wait.until(() -> toasted("Could not connect") && toasted("Logged in"));
        assertTrue(toasted("Not logged in yet, logging in again"));
        assertEquals("IDLE", c.statusText.getText().toString());
    }

    static void choose(MainActivity a, int i) {
        // Opening the chooser needs a login, so the helper waits for one before taking the started
        // activity.
        a.findViewById(R.id.serverButton).performClick();
        Wait.until(() -> MainApplication.unifiedSdk.getBackend().isLoggedIn());
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        ChooseServerActivity s = Robolectric.buildActivity(ChooseServerActivity.class, r.intent).setup().get();
        ListView l = s.findViewById(R.id.servers);
        // The test server is expected to supply five entries, with Best server first and Germany
        // second.
        Wait.until(() -> l.getCount() == 5);
        assertEquals("Best server", l.getItemAtPosition(0));
        assertEquals("Germany", l.getItemAtPosition(1));
        // The click finishes the chooser, and its result is delivered to the main activity by
        // hand.
        shadowOf(l).performItemClick(i);
        assertTrue(s.isFinishing());
        shadowOf(a).receiveResult(r.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    @Test
    public void chosenServerShowsAndReconnects() {
        MainActivity a = main();
        ContentMainBinding c = a.binding.content;
        Vpn v = MainApplication.unifiedSdk.getVpn();
        c.connectButton.performClick();
        Wait.until(() -> "CONNECTED".contentEquals(c.statusText.getText()));
        // Choosing Germany while connected reconnects with country de, gets credentials for the de
        // server, and requests the de flag.
        choose(a, 1);
        assertEquals("Germany", c.serverName.getText().toString());
        Wait.until(() -> "de".equals(v.config.getCountry()) && "CONNECTED".contentEquals(c.statusText.getText()));
        assertEquals("de.vpn.test", v.credentials.getServers().get(0).getAddress());
        Wait.until(() -> flag != null);
        assertEquals("https://cdnjs.cloudflare.com/ajax/libs/flag-icon-css/3.4.3/flags/4x3/de.svg", flag);
        assertTrue(toasted("Switching to the new server"));
        logout();
        // Clearing the image proves that choosing Best server sets the earth drawable again.
        c.flagImage.setImageDrawable(null);
        // While logged out, choosing still works after a new login, shows a wait toast, and
        // reconnects with an empty country.
        choose(a, 0);
        assertTrue(toasted("Login in progress please wait"));
        assertEquals("Best server", c.serverName.getText().toString());
        assertEquals(R.drawable.earth, shadowOf(c.flagImage.getDrawable()).getCreatedFromResId());
        Wait.until(() -> "".equals(v.config.getCountry()) && "CONNECTED".contentEquals(c.statusText.getText()));
    }

    @Test
    public void backAsksToExitOrRate() {
        MainActivity a = main();
        // Back shows a dialog; its negative button opens the store Intent and keeps the activity,
        // and its positive button finishes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Wait.until(() -> !d.isShowing());
        assertEquals(STORE, shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        AlertDialog e = ShadowAlertDialog.getLatestAlertDialog();
        e.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> !e.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void pushShowsRateUsOverlay() {
        // Each push shows an overlay dialog that either button closes. Across both clicks exactly
        // one activity starts: the store Intent, which carries FLAG_ACTIVITY_NEW_TASK because a
        // Service context needs it.
        MyFirebaseMessagingService s = Robolectric.setupService(MyFirebaseMessagingService.class);
        for (int id : new int[]{R.id.notnow_dialog, R.id.rateus_dialog}) {
            // An empty data map is enough to trigger the dialog.
            s.onMessageReceived(new RemoteMessage(Map.of()));
            Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, d.getWindow().getAttributes().type);
            assertTrue(toasted("Rate us"));
            d.findViewById(id).performClick();
            assertFalse(d.isShowing());
        }
        Intent i = shadowOf(s.getApplication()).getNextStartedActivity();
        assertEquals(STORE, i.getDataString());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(shadowOf(s.getApplication()).getNextStartedActivity());
    }

    @Test
    public void statusFollowsStateAndErrorsShow() {
        MainActivity a = main();
        ContentMainBinding c = a.binding.content;
        c.connectButton.performClick();
        Wait.until(() -> "CONNECTED".contentEquals(c.statusText.getText()));
        assertEquals("Disconnect", c.connectButton.getText().toString());
        // A second MainActivity picks up CONNECTED from the shared SDK, and disconnecting from it
        // also updates the first one.
        ContentMainBinding again = Robolectric.buildActivity(MainActivity.class).setup().get().binding.content;
        Wait.until(() -> "CONNECTED".contentEquals(again.statusText.getText()));
        assertEquals("Disconnect", again.connectButton.getText().toString());
        again.connectButton.performClick();
        Wait.until(() -> "IDLE".contentEquals(c.statusText.getText()));
        assertEquals("Connect", c.connectButton.getText().toString());
        server.stop();
        c.connectButton.performClick();
        // With the server down, the connect failure's exception text is shown as a toast.
        Wait.until(() -> toasted("Could not connect") && toasted("java.net.ConnectException: Failed to connect to /127.0.0.1:18089"));
        // showMessage is called off the UI thread and must still produce the toast.
        new Thread(() -> a.showMessage("hi")).start();
        Wait.until(() -> toasted("hi"));
        server = PartnerApiServer.start(18089);
    }

    @Test
    public void refusedPermissionCannotConnect() {
        ContentMainBinding c = main().binding.content;
        ShadowVpnService.setPrepareResult(new Intent());
        c.connectButton.performClick();
        // Refusing consent fails the connect and leaves the state IDLE.
        AppLauncher.answerConsent(Activity.RESULT_CANCELED);
        Wait.until(() -> toasted("Could not connect"));
        assertEquals("IDLE", c.statusText.getText().toString());
    }

    @Test
    public void nullCountryConnectsToBestServer() {
        MainActivity a = main();
        ContentMainBinding c = a.binding.content;
        // A null country is replaced by an empty one, and the label resets to Best server.
        a.selectedCountry = null;
        c.serverName.setText("x");
        c.connectButton.performClick();
        Wait.until(() -> "".equals(a.selectedCountry));
        assertEquals("Best server", c.serverName.getText().toString());
    }
}
