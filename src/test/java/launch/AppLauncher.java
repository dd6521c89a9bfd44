package launch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fastfreesecure_proxy.nasvpn.activity.MainActivity;
import com.fastfreesecure_proxy.nasvpn.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

import partnerapi.PartnerApiServer;
import testutil.Wait;
import unified.vpn.sdk.VpnState;
import views.ContentMainBinding;

// Starts the app as Android would (under Robolectric): splash, main screen, connect; prints the screen.
public class AppLauncher {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getMessage() + "\n" + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        private Intent next;

        @Test
        public void start() throws Exception {
            PartnerApiServer server = PartnerApiServer.start(18089);
            try {
                SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
                Wait.until(() -> (next = shadowOf(splash).getNextStartedActivity()) != null);
                MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
                ContentMainBinding screen = activity.binding.content;
                System.out.println("Main screen: server=" + screen.serverName.getText() + " status=" + screen.statusText.getText());
                ShadowVpnService.setPrepareResult(null); // the user grants the VPN permission
                screen.connectButton.performClick();
                Wait.until(() -> VpnState.CONNECTED.name().contentEquals(screen.statusText.getText()));
                System.out.println("Server: " + screen.serverName.getText());
                System.out.println("Status: " + screen.statusText.getText());
            } finally {
                server.stop();
            }
        }
    }
}
