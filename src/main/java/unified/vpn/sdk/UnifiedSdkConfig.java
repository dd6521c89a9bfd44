package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class UnifiedSdkConfig {

    @SerializedName("mode")
    private final CallbackMode mode;

    /**
     * Copies only the callback mode, so changes made to the builder after build() do not affect
     * this config.
     */
    public UnifiedSdkConfig(UnifiedSdkConfigBuilder builder) {
        this.mode = builder.callbackMode;
    }

    /**
     * Get SdkConfig builder
     *
     * @return UnifiedSdkConfigBuilder
     */
    public static UnifiedSdkConfigBuilder newBuilder() {
        return new UnifiedSdkConfigBuilder();
    }

    /**
     * Get configured callback mode
     *
     * @return configured callback mode
     * @see UnifiedSdkConfigBuilder#runCallbacksOn(CallbackMode)
     */
    public CallbackMode getMode() {
        return mode;
    }

    public enum CallbackMode {
        /**
         * Callbacks run on the UI thread.
         */
        UI,
        /**
         * Callbacks run on the binder thread.
         */
        BINDER,
        /**
         * Callbacks will occur on a non-ui thread.
         */
        BACKGROUND;

        CallbackMode() {
        }
    }
}
