package callbacks;

import android.app.Dialog;
import android.view.View;

/**
 * Kind 1: dismisses the target Dialog ("not now" of the rate-us overlay).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ((Dialog) target).dismiss();
    }
}
