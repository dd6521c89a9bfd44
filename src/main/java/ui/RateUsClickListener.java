/*
 * Holds the service that shows the overlay and the dialog to close when the rate button is
 * pressed.
 */
package ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fastfreesecure_proxy.nasvpn.services.MyFirebaseMessagingService;

import strings.ErrorMessages;

// Rate button of the rate-us overlay: opens this app's store page from the service.
public final class RateUsClickListener implements View.OnClickListener {
    public final MyFirebaseMessagingService service;
    public final Dialog dialog;

    public RateUsClickListener(MyFirebaseMessagingService service, Dialog dialog) {
        this.service = service;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The page address is the store prefix followed directly by the package name.
        // FLAG_ACTIVITY_NEW_TASK is needed because a service, not an activity, starts it.
        service.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ErrorMessages.builderFor("https://play.google.com/store/apps/details?id=").append(service.getPackageName()).toString())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
