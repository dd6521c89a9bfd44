/*
 * Holds the device identifier and prints it from toString in the form SdkInfo{deviceId='...'}.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class SdkInfo {
    public final String deviceId;

    public SdkInfo(@NonNull String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        return "SdkInfo{" +
                "deviceId='" + deviceId + '\'' +
                '}';
    }
}
