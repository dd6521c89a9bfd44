/*
 * Finds the device's public IP address through a JSON lookup and classifies it as IPv4, IPv6 or
 * other. prefetch sends the request through the OkHttp network layer, settles a promise from the
 * callback and stores any successful result in the cached field. get wraps prefetch and
 * substitutes the cached value, or an IPv4 default, when the lookup yields nothing.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import bolts.Task;
import bolts.TaskCompletionSource;
import inet.ipaddr.IPAddress;
import inet.ipaddr.IPAddressString;
import inet.ipaddr.ipv4.IPv4Address;
import inet.ipaddr.ipv6.IPv6Address;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class IpInfoFetcher {
    public final OkHttpNetworkLayer network;
    /**
     * Last successful result; written only by prefetch and kept when a later lookup fails.
     */
    public IpInfoResult cached = null;

    public IpInfoFetcher(OkHttpNetworkLayer networkLayer) {
        this.network = networkLayer;
    }

    /*
        Returns the fetched result, falling back to the cached one or to the IPv4 type.
     */
    public Task<IpInfoResult> get() {
        return prefetch().continueWith(task -> {
            final IpInfoResult result = task.getResult();
            if (result != null) {
                return result;
            }
            if (cached != null) {
                return cached;
            }
            // Reached when no lookup has ever succeeded: an empty address typed as 4.
            return new IpInfoResult("", 4);
        }, Task.BACKGROUND_EXECUTOR, null);
    }

    /*
        The method makes a request to api64.ipify.org and fills the cache in case of success
     */
    public Task<IpInfoResult> prefetch() {
        final TaskCompletionSource<IpInfoResult> promise = new TaskCompletionSource<>();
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
                    final IPAddressString addressString = new IPAddressString(ip);
                    // validate throws on a malformed string, and the catch turns that into a
                    // failed promise, as it does for bad JSON or a missing "ip" key.
                    addressString.validate();
                    final IPAddress address = addressString.getAddress();
                    Objects.requireNonNull(address);
                    if (address instanceof IPv4Address) {
                        promise.setResult(new IpInfoResult(ip, 4));
                    } else if (address instanceof IPv6Address) {
                        promise.setResult(new IpInfoResult(ip, 6));
                    } else {
                        promise.setResult(new IpInfoResult(ip, 0));
                    }
                } catch (Throwable t) {
                    promise.setError(new IllegalArgumentException(t));
                }
            }
        };
        final HttpUrl url = network.buildUrl(
                "https://api64.ipify.org/?format=json",
                "",
                new HashMap<String, String>()
        );
        if (url != null) {
            final Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.method("GET", null);
            network.enqueue(builder.build(), callback);
        } else {
            // A missing URL is reported through the same callback, so callers see a failed task
            // instead of a thrown exception.
            callback.onFailure(new EmptyBaseUrlException());
        }

        // A failed promise yields a null result here, and this continuation returns normally, so
        // prefetch's task succeeds with null and the error is not passed on.
        return promise.getTask().continueWith((task) -> {
            final IpInfoResult result = task.getResult();
            if (result != null) {
                cached = result;
            }
            return result;
        }, Task.BACKGROUND_EXECUTOR, null);
    }

    public static class IpInfoResult {
        /**
         * Address family: 4, 6, or 0 for neither.
         */
        public final int type;

        public IpInfoResult(String ip, int type) {
            this.type = type;
        }
    }
}
