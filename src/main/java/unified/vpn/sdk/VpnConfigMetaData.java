/*
 * Reads a required integer from the app's manifest meta-data and returns it. When the value is
 * absent, it throws with a formatted message plus the text of a raw resource.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;

import unified.vpn.sdk.service.config.R;
import util.InputStreams;

public class VpnConfigMetaData {

    public static final Logger logger = Logger.create("VpnConfigProvider");

    // Reads a non-zero int from the application meta-data; if missing, fails with the text of the given raw resource.
    @SuppressWarnings({"SameParameterValue", "WeakerAccess"})
    public static int getMetaDataInt(Context context, String key, int rawConfigErrorMessage) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageManager.NameNotFoundException exception =null;
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // Keeps the lookup failure so it can be attached as the cause if no value is found.
            exception = e;
            applicationInfo = null;
        }
        Bundle bundle = applicationInfo != null ? applicationInfo.metaData : null;
        // A key stored with value 0 is treated the same as a missing key; for example, a stored 5
        // returns 5, but a stored 0 falls through to the error.
        int result = bundle != null && bundle.containsKey(key) ? bundle.getInt(key) : 0;
        if (result != 0) {
            return result;
        }
        // If reading the raw resource fails, this stays null and string concatenation appends the
        // text "null" to the message.
        String metaErrorMessage = null;
        try {
            metaErrorMessage = InputStreams.readString(context.getResources()
                    .openRawResource(rawConfigErrorMessage));
        } catch (IOException e) {
            logger.error(e);
        }

        // The cause is the NameNotFoundException when the package lookup failed, and null when the
        // lookup succeeded but the key was missing or zero.
        throw new RuntimeException(context.getString(R.string.missing_vpn_config_error, key) +
                metaErrorMessage, exception);
    }
}
