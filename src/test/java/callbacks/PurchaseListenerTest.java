/*
 * Checks that the main screen fills SkuCache.skuDetails with the plan list, and how
 * PurchaseListener reacts to the billing client's readiness. reset clears the static cache and the
 * query latency after each test, since both outlive the test. main builds a fully set-up
 * MainActivity and is also used by OwnedSubscriptionTest. load swaps in a billing client with
 * scripted readiness and feeds an OK result to a new PurchaseListener.
 */
package callbacks;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static store.SkuCache.skuDetails;

import android.content.res.Resources;
import com.android.billingclient.api.BillingClientImpl;
import com.fastfreesecure_proxy.nasvpn.R;
import com.fastfreesecure_proxy.nasvpn.activity.MainActivity;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import billing.BillingResponses;
import testutil.Wait;

// Billing set-up of the main screen.
@RunWith(RobolectricTestRunner.class)
public class PurchaseListenerTest {
    @After
    public void reset() {
        skuDetails = null;
        BillingClientImpl.queryLatencyMs = 0;
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * isReady answers true for the first `ready` calls and false afterwards. For example, ready=1
     * gives true then false, and ready=0 is never ready, which yields the "billing not ready"
     * toast.
     */
    static void load(MainActivity a, int ready) {
        a.billingClient = new BillingClientImpl(a) {
            int n;
            public boolean isReady() {
                return n++ < ready;
            }
        };
        new PurchaseListener(a).onPurchasesLoaded(BillingResponses.OK);
    }

    @Test
    public void plansCached() {
        main();
        Wait.until(() -> skuDetails != null);
        assertEquals("[premium_1month, premium_3month, premium_6months, premium_12months]", skuDetails.toString());
    }

    @Test
    public void branches() {
        // A 60 s query latency keeps the plan query pending. The value put in the cache survives
        // 29 s of main-looper time and is null after one more second.
        BillingClientImpl.queryLatencyMs = 60000;
        var a = main();
        skuDetails = List.of();
        ShadowLooper.idleMainLooper(29, SECONDS);
        assertNotNull(skuDetails);
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertNull(skuDetails);
        load(a, 0);
        assertEquals(a.getString(R.string.billingnotready), ShadowToast.getTextOfLatestToast());
        skuDetails = List.of();
        load(a, 1);
        assertNull(skuDetails);
        // An activity whose resources give an empty string for every id. Loading through it ends
        // in IllegalArgumentException.
        var e = new MainActivity() {
            public Resources getResources() {
                return new Resources(a.getAssets(), null, null) {
                    public String getString(int id) {
                        return "";
                    }
                };
            }
        };
        assertThrows(IllegalArgumentException.class, () -> load(e, 2));
    }
}
