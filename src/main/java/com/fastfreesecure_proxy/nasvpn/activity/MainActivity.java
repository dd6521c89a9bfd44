/*
 * Wires the main screen's buttons to the SDK and billing. The server button's login check answers
 * ServerSelectCallback. Activity results come back through onActivityResult to whichever callback
 * is stored in activityLauncher, such as ResultDispatcher. Every state update, from the listener
 * or from the first query, goes through vpnStateChanged, which redraws on the UI thread.
 */
package com.fastfreesecure_proxy.nasvpn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.fastfreesecure_proxy.nasvpn.MainApplication;
import com.fastfreesecure_proxy.nasvpn.R;

import callbacks.ExitDialogListener;
import callbacks.LoginCallback;
import callbacks.LoginProgressCallback;
import callbacks.OpenStoreListener;
import callbacks.PurchaseListener;
import callbacks.ServerSelectCallback;
import helpers.ActivityResultHelper;
import helpers.AdHelper;
import unified.vpn.sdk.AuthMethod;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.UnifiedSdkProtocol;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnState;
import unified.vpn.sdk.VpnStateListener;
import views.ActivityMainBinding;

/**
 * Main screen. It is its own VPN state listener, the connect button's state callback (CONNECTED
 * stops, else login and connect) and the stop callback. It shows the VPN's state from the start.
 */
public class MainActivity extends Activity implements VpnStateListener, Callback<VpnState>, CompletableCallback {
    /**
     * Starts empty, which is the same country the chooser's best-server row returns.
     */
    public String selectedCountry = "";
    public String selectedServerName;
    public ActivityMainBinding binding;
    public boolean serverSelectionEnabled = true;
    /**
     * Its launcher is assigned in onCreate, so launching before onCreate would find it null.
     */
    public ActivityResultHelper activityLauncher = new ActivityResultHelper();
    public BillingClient billingClient;

    public static class ServerHandler {
        public final MainActivity activity;

        public ServerHandler(MainActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Shows a login progress dialog and sends an anonymous login; LoginProgressCallback receives
     * both the activity and the dialog.
     */
    public static void startLogin(MainActivity activity) {
        ProgressDialog dialog = ProgressDialog.show(activity, null, activity.getString(R.string.loggingin));
        MainApplication.unifiedSdk.getBackend().login(AuthMethod.anonymous(), new LoginProgressCallback(activity, dialog));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new ActivityMainBinding(getLayoutInflater().inflate(R.layout.activity_main, null));
        setContentView(binding.root);
        // All launches use request code 1, and onActivityResult does not check it.
        activityLauncher.launcher = (intent, options) -> startActivityForResult(intent, 1, options);
        // Passing this makes the state answer arrive in success(), which toggles the connection.
        binding.content.connectButton.setOnClickListener(v -> UnifiedSdkProtocol.getVpnState(this));
        findViewById(R.id.serverButton).setOnClickListener(v -> MainApplication.unifiedSdk.getBackend().isLoggedIn(new ServerSelectCallback(this)));
        findViewById(R.id.subscriptionButton).setOnClickListener(v -> activityLauncher.launcher.launch(new Intent(this, SubscriptionActivity.class), null));
        UnifiedSdkProtocol.addVpnStateListener(this);
        // A separate callback is needed here: passing this would run success() and toggle the
        // connection on start instead of just showing the state.
        UnifiedSdkProtocol.getVpnState(new Callback<VpnState>() {
            @Override
            public void success(VpnState state) {
                vpnStateChanged(state);
            }

            @Override
            public void failure(VpnException e) {
                handleVpnError(e);
            }
        });
        AdHelper.loadInterstitial(this);
        billingClient = new BillingClientImpl(this);
        billingClient.startConnection(new PurchaseListener(this));
    }

    @Override
    protected void onDestroy() {
        // Pairs with addVpnStateListener in onCreate, so state changes stop reaching this screen
        // once it is destroyed.
        UnifiedSdkProtocol.removeVpnStateListener(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code goes to the one stored callback; with none stored, the result is
        // dropped.
        if (activityLauncher.callback != null) {
            activityLauncher.callback.onActivityResult(resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        new AlertDialog.Builder(this).setMessage(R.string.exit_question)
                .setPositiveButton(R.string.exit, new ExitDialogListener(this))
                .setNegativeButton(R.string.rateus, new OpenStoreListener(this)).show();
        // Returning true consumes Back, so the default finish does not happen and the dialog
        // decides instead.
        return true;
    }

    public void handleVpnError(VpnException e) {
        showMessage(e.getMessage());
    }

    public void showMessage(String message) {
        // Toasts are posted to the UI thread, so callbacks on any thread can report through here.
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_LONG).show());
    }

    @Override
    public void vpnStateChanged(VpnState state) {
        runOnUiThread(() -> {
            binding.content.statusText.setText(state.name());
            // The label mirrors success(): only CONNECTED offers disconnect, and every other state
            // offers connect.
            binding.content.connectButton.setText(state == VpnState.CONNECTED ? R.string.disconnect : R.string.connect);
        });
    }

    @Override
    public void vpnError(VpnException e) {
        handleVpnError(e);
    }

    @Override
    public void success(VpnState state) {
        if (state == VpnState.CONNECTED) {
            // This activity receives the stop result: complete() does nothing and error() shows a
            // toast.
            MainApplication.unifiedSdk.getVpn().stop("m_ui", this);
        } else {
            MainApplication.unifiedSdk.getBackend().isLoggedIn(new LoginCallback(this));
        }
    }

    @Override
    public void failure(VpnException e) {
        handleVpnError(e);
    }

    @Override
    public void complete() {
    }

    @Override
    public void error(VpnException e) {
        handleVpnError(e);
    }
}
