/*
 * Shared button handler for error dialogs. Kind 0 treats the target as a LoginProgressCallback and
 * any other kind as a SplashLoginCallback. Either way it cancels the dialog, then calls
 * onBackPressed on that callback's screen.
 */
package callbacks;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogButtonListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                LoginProgressCallback loginProgressCallback = (LoginProgressCallback) this.target;
                dialogInterface.cancel();
                loginProgressCallback.activity.onBackPressed();
                return;
            default:
                // Every kind other than 0 lands here, so the target must be a SplashLoginCallback
                // or the cast throws ClassCastException.
                SplashLoginCallback splashLoginCallback = (SplashLoginCallback) this.target;
                dialogInterface.cancel();
                splashLoginCallback.screen.onBackPressed();
                return;
        }
    }
}
