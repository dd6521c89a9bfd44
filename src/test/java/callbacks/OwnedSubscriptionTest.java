/*
 * Checks that the interstitial ad shown after connecting is skipped once the billing client
 * reports an owned subscription. Each test starts a PartnerApiServer on port 18089 and clears the
 * VPN prepare result, so connecting needs no consent screen. Teardown stops the server and empties
 * the static BillingClientImpl.ownedSubscriptions, so the set does not carry into later tests.
 * adShown runs a full login, connect and disconnect cycle and reports whether
 * AdHelper.interstitial changed during it.
 */
package callbacks;

import static org.junit.Assert.*;

import com.android.billingclient.api.BillingClientImpl;
import com.fastfreesecure_proxy.nasvpn.MainApplication;
import com.fastfreesecure_proxy.nasvpn.R;
import com.fastfreesecure_proxy.nasvpn.activity.MainActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import helpers.AdHelper;
import partnerapi.PartnerApiServer;
import testutil.Wait;

// Owned subscriptions and the interstitial after connect.
@RunWith(RobolectricTestRunner.class)
public class OwnedSubscriptionTest {
    PartnerApiServer server;

    @Before
    public void up() throws Exception {
        server = PartnerApiServer.start(18089);
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void down() {
        server.stop();
        BillingClientImpl.ownedSubscriptions.clear();
    }

    /**
     * Detects the ad by reference: it keeps AdHelper.interstitial from before the click and
     * compares it after the connected toast, so any new instance counts as shown. It then
     * disconnects, waits for "IDLE" and resets the toasts, so a second call starts from the same
     * screen state and cannot match the earlier run's toast.
     */
    static boolean adShown() {
        MainActivity a = PurchaseListenerTest.main();
        MainActivity.startLogin(a);
        Wait.until(() -> MainApplication.unifiedSdk.getBackend().isLoggedIn());
        var ad = AdHelper.interstitial;
        var c = a.binding.content;
        c.connectButton.performClick();
        Wait.until(() -> ShadowToast.showedToast(a.getString(R.string.vpncon)));
        boolean shown = ad != AdHelper.interstitial;
        c.connectButton.performClick();
        Wait.until(() -> "IDLE".contentEquals(c.statusText.getText()));
        ShadowToast.reset();
        return shown;
    }

    @Test
    public void ownerSeesNoInterstitial() {
        // Order matters: without a subscription the ad is expected, then adding the SKU to the
        // owned set must suppress it.
        assertTrue(adShown());
        BillingClientImpl.ownedSubscriptions.add("premium_1month");
        assertFalse(adShown());
    }
}
