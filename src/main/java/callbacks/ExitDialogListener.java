/*
 * Dialog button handler that cancels the dialog, then calls onBackPressed on the held
 * MainActivity.
 */
package callbacks;

import android.content.DialogInterface;

import com.fastfreesecure_proxy.nasvpn.activity.MainActivity;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        this.activity.onBackPressed();
    }
}
