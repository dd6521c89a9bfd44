/*
 * Looks up four views by id once, at construction, and keeps them as final fields. findViewById
 * returns null for any id the given root lacks, so the layout must contain all four. The tests
 * read the server label, flag image, connect button and status text through these fields.
 */
package views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fastfreesecure_proxy.nasvpn.R;

// Hand-written view binding of the main screen's server and status views.
public final class ContentMainBinding {
    public final TextView serverName;
    public final ImageView flagImage;
    public final Button connectButton;
    public final TextView statusText;

    public ContentMainBinding(View root) {
        serverName = root.findViewById(R.id.serverName);
        flagImage = root.findViewById(R.id.flagImage);
        connectButton = root.findViewById(R.id.connectButton);
        statusText = root.findViewById(R.id.statusText);
    }
}
