package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fastfreesecure_proxy.nasvpn.activity.SubscriptionActivity;

/**
 * Close button of the subscription screen.
 */
public final class SubscriptionCloseListener implements View.OnClickListener {
    public final SubscriptionActivity activity;

    public SubscriptionCloseListener(SubscriptionActivity subscriptionActivity) {
        this.activity = subscriptionActivity;
    }

    @Override
    public final void onClick(View view) {
        // RESULT_CANCELED with an empty Intent is set before finish, so the caller gets a result
        // rather than none.
        this.activity.setResult(Activity.RESULT_CANCELED, new Intent());
        this.activity.finish();
    }
}
