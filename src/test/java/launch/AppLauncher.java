/*
 * Runs the app end to end under Robolectric from a plain main method. main hands the nested Run
 * test to JUnitCore, prints each failure with its trace, and exits with 0 on success or 1
 * otherwise. Run starts the PartnerApiServer, lets the splash screen start the main activity,
 * clicks connect, and answers the consent screen through answerConsent. It then waits for the
 * status text to read CONNECTED, printing the screen along the way. The server is stopped in
 * finally, so a failed step does not leave port 18089 taken.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fastfreesecure_proxy.nasvpn.activity.MainActivity;
import com.fastfreesecure_proxy.nasvpn.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

import partnerapi.PartnerApiServer;
import testutil.Wait;
import unified.vpn.sdk.VpnPermissionActivity;
import unified.vpn.sdk.VpnState;
import views.ContentMainBinding;

// Starts the app as Android would (under Robolectric): splash, main screen, connect, VPN consent; prints the screen.
public class AppLauncher {
    public static void main(String[] args) {
        // Set before runClasses so the Robolectric runner reads it when it starts the test class.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getMessage() + "\n" + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    // Answers the VPN consent screen that the app started as the user would; once granted, VpnService.prepare gives null.
    public static void answerConsent(int result) {
        // A one-element array lets the lambda store the intent it finds, since locals captured by
        // a lambda must be effectively final.
        Intent[] asked = {null};
        Wait.until(() -> (asked[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ShadowActivity consent = shadowOf(Robolectric.buildActivity(VpnPermissionActivity.class, asked[0]).setup().get());
        // Only an OK answer clears the prepare result; any other result leaves it as it was.
        if (result == Activity.RESULT_OK) {
            ShadowVpnService.setPrepareResult(null);
        }
        // Delivers the answer to the activity the consent screen started for result, as the system
        // does after the user responds.
        consent.receiveResult(consent.getNextStartedActivityForResult().intent, result, null);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        private Intent next;

        @Test
        public void start() throws Exception {
            PartnerApiServer server = PartnerApiServer.start(18089);
            try {
                SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
                // Kept in a field rather than a local because the lambda assigns it.
                Wait.until(() -> (next = shadowOf(splash).getNextStartedActivity()) != null);
                MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
                ContentMainBinding screen = activity.binding.content;
                System.out.println("Main screen: server=" + screen.serverName.getText() + " status=" + screen.statusText.getText());
                screen.connectButton.performClick();
                answerConsent(Activity.RESULT_OK);
                System.out.println("VPN permission: the app showed the consent screen, the user granted it");
                Wait.until(() -> VpnState.CONNECTED.name().contentEquals(screen.statusText.getText()));
                System.out.println("Server: " + screen.serverName.getText());
                System.out.println("Status: " + screen.statusText.getText());
            } finally {
                server.stop();
            }
        }
    }
}
