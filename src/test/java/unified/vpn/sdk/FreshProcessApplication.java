package unified.vpn.sdk;

import com.fastfreesecure_proxy.nasvpn.MainApplication;

// The app for each test, started as a new process starts it: the SDK's process-wide state begins anew with
// this test's Application, so what the SDK starts from its context reaches this test.
public class FreshProcessApplication extends MainApplication {
    @Override
    public void onCreate() {
        SdkInstance.instance = null;
        UnifiedSdk.SDK_MAP.clear();
        super.onCreate();
    }
}
