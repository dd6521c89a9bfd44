package text;

import android.content.Context;
import android.widget.TextView;

public class TextFormatter {
    // Appends prefix and the string resource to sb and shows the result.
    public static void setPrefixedString(Context context, int resId, StringBuilder sb, String prefix, TextView view) {
        view.setText(sb.append(prefix).append(context.getString(resId)).toString());
    }
}
