/*
 * Dialog button handler that dismisses the dialog and opens the Play Store details page for this
 * app with an ACTION_VIEW intent. The URL is the store's details prefix with the package name
 * appended.
 */
package callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fastfreesecure_proxy.nasvpn.activity.MainActivity;

import strings.ErrorMessages;

public class OpenStoreListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public OpenStoreListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ErrorMessages.builderFor("https://play.google.com/store/apps/details?id=").append(this.activity.getPackageName()).toString())));
    }
}
