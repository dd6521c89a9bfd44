// Stand-in for AppCompat's AlertDialog builder, backed by android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    public static class Params {
        public String auX;
        public String aUM;
    }

    public static class Builder {
        public final Params aux = new Params();
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public void Aux(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
        }

        public android.app.AlertDialog aux() {
            return builder.setTitle(aux.auX).setMessage(aux.aUM).create();
        }
    }
}
