package unified.vpn.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.annotation.NonNull;

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * One carrier's SDK: its backend and its Vpn over the shared SdkInstance; its callbacks run on the executor of
 * the callback mode it was made with.
 */
public class UnifiedSdkImpl implements UnifiedSdk {
    public final SdkInstance sdk;
    public final ClientInfo clientInfo;
    public final Vpn vpn;
    public final Executor executor;

    public UnifiedSdkImpl(SdkInstance sdk, ClientInfo clientInfo, Executor executor) {
        this.sdk = sdk;
        this.clientInfo = clientInfo;
        this.executor = executor;
        this.vpn = new Vpn(sdk, this, executor);
    }

    @Override
    public void clear() {
        SDK_MAP.values().remove(this);
    }

    @NonNull
    @Override
    public Backend getBackend() {
        return new BackendImpl(sdk.context, clientInfo, executor);
    }

    @Override
    public String getCarrierId() {
        return clientInfo.getCarrierId();
    }

    @NonNull
    @Override
    public Cnl getCnl() {
        return new Cnl();
    }

    /**
     * The device id is ANDROID_ID, or a random id stored on first use when there is none.
     */
    @Override
    public void getInfo(@NonNull Callback<SdkInfo> callback) {
        String id = Settings.Secure.getString(sdk.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            SharedPreferences prefs = sdk.context.getSharedPreferences("sdk_device", Context.MODE_PRIVATE);
            id = prefs.getString("id", UUID.randomUUID().toString());
            prefs.edit().putString("id", id).apply();
        }
        SdkInfo info = new SdkInfo(id);
        executor.execute(() -> callback.success(info));
    }

    @NonNull
    @Override
    public RemoteConfig getRemoteConfig() {
        return new RemoteConfig();
    }

    @NonNull
    @Override
    public Vpn getVpn() {
        return vpn;
    }
}
