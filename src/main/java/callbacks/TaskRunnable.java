/*
 * Runs one of five jobs on its target, chosen by kind. Kind 0 refreshes the main screen's server
 * label and flag, and kind 1 clicks the connect button. Kind 2 signs in anonymously from the
 * splash screen, and kind 3 shows a rate-us overlay dialog from the messaging service. Any other
 * kind re-reads the best network for a ConnectionObserverImpl and notifies its subscriptions if it
 * changed. The target must be the type its kind casts to, or run throws ClassCastException.
 */
package callbacks;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.fastfreesecure_proxy.nasvpn.MainApplication;
import com.fastfreesecure_proxy.nasvpn.R;
import com.fastfreesecure_proxy.nasvpn.activity.MainActivity;
import com.fastfreesecure_proxy.nasvpn.activity.ServerDisplayTask;
import com.fastfreesecure_proxy.nasvpn.activity.SplashScreen;
import com.fastfreesecure_proxy.nasvpn.services.MyFirebaseMessagingService;

import java.util.Objects;

import svg.SvgLoader;
import ui.RateUsClickListener;
import unified.vpn.sdk.AuthMethod;
import unified.vpn.sdk.ConnectionInfo;
import unified.vpn.sdk.ConnectionObserverImpl;

public final class TaskRunnable implements Runnable {
    // The rate-us overlay neither takes focus nor blocks touches outside it.
    private static final int OVERLAY_FLAGS = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
    /**
     * Selects the job in run. Every value above 3 takes the network-check path.
     */
    public final int kind;
    /**
     * Untyped, and cast inside run to whatever type the kind expects.
     */
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Prefix for flag SVGs. The country code and ".svg" are appended, so "de" gives
        // ".../flags/4x3/de.svg".
        String flagBaseUrl = "https://cdnjs.cloudflare.com/ajax/libs/flag-icon-css/3.4.3/flags/4x3/";
        if (this.kind != 0) {
            // Kind 1 triggers the same action as a user tap on the connect button.
            if (this.kind == 1) {
                ((MainActivity.ServerHandler) this.target).activity.binding.content.connectButton.performClick();
            } else if (this.kind != 2) {
                if (this.kind == 3) {
                    MyFirebaseMessagingService service = (MyFirebaseMessagingService) this.target;
                    Toast.makeText(service, service.getString(R.string.rateus), Toast.LENGTH_SHORT).show();
                    Dialog dialog = new Dialog(service);
                    WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
                    // WRAP_CONTENT is kept when the metrics cannot be read. Width is assigned after
                    // height, so an exception leaves both at WRAP_CONTENT.
                    int width = WindowManager.LayoutParams.WRAP_CONTENT;
                    // Set on both paths of the try below, so it is always assigned before use.
                    int height;
                    try {
                        DisplayMetrics metrics = new DisplayMetrics();
                        windowManager.getDefaultDisplay().getMetrics(metrics);
                        int heightPixels = metrics.heightPixels;
                        int widthPixels = metrics.widthPixels;
                        // Half the screen in each direction: a 1080x2400 display gives width 540
                        // and height 1200.
                        height = heightPixels / 2;
                        width = widthPixels / 2;
                    } catch (Exception e) {
                        height = WindowManager.LayoutParams.WRAP_CONTENT;
                    }
                    // Only API 26 and above use the computed height. Older levels always pass
                    // WRAP_CONTENT for height.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        // TYPE_APPLICATION_OVERLAY is the overlay window type allowed from API 26;
                        // older levels use TYPE_PHONE.
                        MyFirebaseMessagingService.overlayParams = new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, OVERLAY_FLAGS, PixelFormat.TRANSLUCENT);
                    } else {
                        MyFirebaseMessagingService.overlayParams = new WindowManager.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, OVERLAY_FLAGS, PixelFormat.TRANSLUCENT);
                    }
                    // The params live in a static field of the service, so each new dialog
                    // replaces the previous ones.
                    WindowManager.LayoutParams layoutParams = MyFirebaseMessagingService.overlayParams;
                    layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    layoutParams.x = 0;
                    // With top and centered gravity, these offsets place the overlay 100 pixels
                    // below the top edge, centered horizontally.
                    layoutParams.y = 100;
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        Window window = dialog.getWindow();
                        Objects.requireNonNull(window);
                        // A dialog built on a service context has no activity window, so it needs
                        // an overlay window type to be shown.
                        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    } else {
                        Window window = dialog.getWindow();
                        Objects.requireNonNull(window);
                        window.setType(WindowManager.LayoutParams.TYPE_PHONE);
                    }
                    // The shared params, including type, size and flags, replace the window's
                    // attributes after the type is set.
                    dialog.getWindow().setAttributes(MyFirebaseMessagingService.overlayParams);
                    // Android requires requestWindowFeature to be called before setContentView.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.custom_dialog_rateus);
                    // Both buttons receive the dialog so their handlers can act on it.
                    dialog.findViewById(R.id.notnow_dialog).setOnClickListener(new ViewClickListener(dialog, 1));
                    dialog.findViewById(R.id.rateus_dialog).setOnClickListener(new RateUsClickListener(service, dialog));
                    dialog.show();
                } else {
                    ConnectionObserverImpl impl = (ConnectionObserverImpl) this.target;
                    // The best network is read outside the lock. Only the assignment below is
                    // synchronized.
                    ConnectionInfo info = ConnectionObserverImpl.bestNetwork(impl.managerProvider);
                    // equals is called on currentNetwork, so that field must be non-null here.
                    if (!impl.currentNetwork.equals(info)) {
                        ConnectionObserverImpl.LOG.debug("Notify network changed from: %s to: %s", impl.currentNetwork, info);
                        synchronized (impl) {
                            impl.currentNetwork = info;
                        }
                        // Subscriptions are notified one by one. A throwing subscriber is logged,
                        // and the rest are still notified.
                        for (ConnectionObserverImpl.Subscription subscription : impl.subscriptions) {
                            try {
                                subscription.notifyClient(impl.currentNetwork);
                            } catch (Throwable e) {
                                ConnectionObserverImpl.LOG.warning(e);
                            }
                        }
                    }
                }
            } else {
                SplashScreen screen = (SplashScreen) this.target;
                // The auth method is stored on the screen before login, and SplashLoginCallback
                // receives the login result.
                screen.authMethod = AuthMethod.anonymous();
                MainApplication.unifiedSdk.getBackend().login(screen.authMethod, new SplashLoginCallback(screen));
            }
        } else {
            // The ServerDisplayTask reaches the activity through its handler.
            MainActivity mainActivity = ((ServerDisplayTask) this.target).handler.activity;
            // A non-null server name takes precedence. An empty name shows the best-server label
            // with the earth icon. Any other name is shown, and the flag is fetched for
            // selectedCountry.
            if (mainActivity.selectedServerName != null) {
                if (mainActivity.selectedServerName.equals("")) {
                    mainActivity.binding.content.serverName.setText(mainActivity.getResources().getString(R.string.besserver));
                    mainActivity.binding.content.flagImage.setImageResource(R.drawable.earth);
                } else {
                    mainActivity.binding.content.serverName.setText(mainActivity.selectedServerName);
                    // The earth drawable is passed as both placeholder arguments while the SVG
                    // loads.
                    SvgLoader.init().with(mainActivity).setPlaceholder(R.drawable.earth, R.drawable.earth).load(flagBaseUrl + mainActivity.selectedCountry + ".svg", mainActivity.binding.content.flagImage);
                }
            } else {
                // With no server name, a null country becomes empty and the label shows best
                // server. The load below still runs, so an empty code gives a URL ending in
                // "/4x3/.svg".
                if (mainActivity.selectedCountry == null) {
                    mainActivity.selectedCountry = "";
                    mainActivity.binding.content.serverName.setText(mainActivity.getResources().getString(R.string.besserver));
                    mainActivity.binding.content.flagImage.setImageResource(R.drawable.earth);
                }
                SvgLoader.init().with(mainActivity).setPlaceholder(R.drawable.earth, R.drawable.earth).load(flagBaseUrl + mainActivity.selectedCountry + ".svg", mainActivity.binding.content.flagImage);
            }
        }
    }
}
