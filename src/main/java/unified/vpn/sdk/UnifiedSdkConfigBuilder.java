package unified.vpn.sdk;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public class UnifiedSdkConfigBuilder {

    /**
     * UI is used when runCallbacksOn is never called.
     */
    public UnifiedSdkConfig.CallbackMode callbackMode = UnifiedSdkConfig.CallbackMode.UI;

    public UnifiedSdkConfig build() {
        return new UnifiedSdkConfig(this);
    }

    /**
     * Set the mode in which callbacks are run
     *
     * @param callbackMode desired callback mode.
     * @return Current builder instance.
     */
    public UnifiedSdkConfigBuilder runCallbacksOn(@NonNull UnifiedSdkConfig.CallbackMode callbackMode) {
        this.callbackMode = callbackMode;
        return this;
    }
}
