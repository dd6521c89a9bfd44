package unified.vpn.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Looks up the device's public address type and remembers the last successful lookup.
 */
public class IpInfoFetcher {
    public final OkHttpNetworkLayer network;
    /**
     * Only a non-null lookup result replaces this value, so a failure keeps the previous one.
     */
    public IpInfoResult cached = null;

    public IpInfoFetcher(OkHttpNetworkLayer networkLayer) {
        this.network = networkLayer;
    }

    /*
        Returns the fetched result, falling back to the cached one or to the IPv4 type.
     */
    public Tasks.Task<IpInfoResult> get() {
        // Fallback order: fresh result, then the cached one, then an empty address with type 4.
        return prefetch().continueWith(task -> {
            final IpInfoResult result = task.getResult();
            if (result != null) {
                return result;
            }
            if (cached != null) {
                return cached;
            }
            return new IpInfoResult("", 4);
        }, Tasks.Task.DEFAULT_EXECUTOR, null);
    }

    /*
        The method makes a request to api64.ipify.org and fills the cache in case of success
     */
    public Tasks.Task<IpInfoResult> prefetch() {
        // Completed exactly once, either by the request callback or by the empty-URL branch below.
        final Tasks.TaskCompletionSource promise = new Tasks.TaskCompletionSource(0);
        final RequestCallback callback = new RequestCallback() {
            @Override
            public void onFailure(@NonNull PartnerRequestException e) {
                promise.setError(e);
            }

            @Override
            public void onSuccess(@NonNull ApiRequest request, @Nullable Object result) {
                ApiResponse apiResponse = (ApiResponse) result;
                try {
                    final String body = apiResponse.body;
                    final JSONObject object = new JSONObject(body);
                    final String ip = object.getString("ip");
                    final i3.COH1_2 addressString = new i3.COH1_2(ip, i3.COH1_2.coV);
                    addressString.PRN();
                    final i3.NUT_2 address = addressString.COR.COR();
                    Objects.requireNonNull(address);
                    // The parsed address class decides the type: 4, 6, or 0 when it is neither.
                    if (address instanceof o3.aux_2) {
                        promise.setResult(new IpInfoResult(ip, 4));
                    } else if (address instanceof p3.aux_2) {
                        promise.setResult(new IpInfoResult(ip, 6));
                    } else {
                        promise.setResult(new IpInfoResult(ip, 0));
                    }
                } catch (Throwable t) {
                    // Any failure is wrapped in IllegalArgumentException so the task fails instead
                    // of hanging. This covers a bad body, a missing "ip" key and an unparsable
                    // address.
                    promise.setError(new IllegalArgumentException(t));
                }
            }
        };
        final c4.nuY_2 url = network.buildUrl(
                "https://api64.ipify.org/?format=json",
                "",
                new HashMap<String, String>()
        );
        // A null URL fails through the same callback, so the returned task still completes.
        if (url != null) {
            final c4.prn_2.aux_2 builder = new c4.prn_2.aux_2();
            builder.AUZ(url);
            builder.aUx("GET", null);
            network.enqueue(builder.aux(), callback);
        } else {
            callback.onFailure(new EmptyBaseUrlException());
        }

        return ((Tasks.Task<IpInfoResult>) promise.task).continueWith((task) -> {
            final IpInfoResult result = task.getResult();
            if (result != null) {
                cached = result;
            }
            return result;
        }, Tasks.Task.DEFAULT_EXECUTOR, null);
    }

    /**
     * Only the type is stored; the address passed to the constructor is not kept.
     */
    public static class IpInfoResult {
        public final int type;

        public IpInfoResult(String ip, int type) {
            this.type = type;
        }
    }
}
