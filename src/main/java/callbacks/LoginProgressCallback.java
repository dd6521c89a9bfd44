/*
 * Closes a login progress dialog when the login result arrives. Success shows a long toast.
 * Failure shows an alert titled as a network error, carrying the exception's message. The alert's
 * OK button uses DialogButtonListener kind 0, which cancels the alert and calls onBackPressed on
 * this callback's activity.
 */
package callbacks;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fastfreesecure_proxy.nasvpn.R;
import com.fastfreesecure_proxy.nasvpn.activity.MainActivity;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;

public class LoginProgressCallback implements Callback {
    public final MainActivity activity;
    public final ProgressDialog progressDialog;

    public LoginProgressCallback(MainActivity mainActivity, ProgressDialog progressDialog) {
        this.activity = mainActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void failure(VpnException vpnException) {
        // The progress dialog is dismissed first on both paths, so it never stays open under the
        // alert or the toast.
        this.progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getString(R.string.network_error));
        builder.setMessage(vpnException.getMessage());
        builder.setPositiveButton(this.activity.getString(R.string.ok), new DialogButtonListener(this, 0));
        builder.create().show();
    }

    @Override
    public void success(Object result) {
        // Success only shows a toast.
        this.progressDialog.dismiss();
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.logindone), Toast.LENGTH_LONG).show();
    }
}
