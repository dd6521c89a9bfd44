/*
 * Opens the subscription screen the way the main screen starts it, after waiting for the plan
 * cache to fill, then checks its list and close button. The intent the main activity started is
 * reused to build SubscriptionActivity, so the test covers that intent as sent. reset clears the
 * static SkuCache so later tests start empty.
 */
package com.fastfreesecure_proxy.nasvpn.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import com.fastfreesecure_proxy.nasvpn.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import store.SkuCache;
import testutil.Wait;

// Subscription screen opened from the main screen.
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {
    @After
    public void reset() {
        SkuCache.skuDetails = null;
    }

    @Test
    public void listsPlansAndCloses() {
        var m = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> SkuCache.skuDetails != null);
        m.findViewById(R.id.subscriptionButton).performClick();
        var s = Robolectric.buildActivity(SubscriptionActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        var l = ((ListView) s.findViewById(R.id.plans)).getAdapter();
        assertEquals(4, l.getCount());
        // Index 3 is the last of the four cached plans, in the same order PurchaseListenerTest
        // expects.
        assertEquals("premium_12months", l.getItem(3).toString());
        s.findViewById(R.id.close).performClick();
        // Closing finishes with result code 0 and a result intent with no extras.
        assertEquals(0, shadowOf(s).getResultCode());
        assertNull(shadowOf(s).getResultIntent().getExtras());
        assertTrue(s.isFinishing());
    }
}
