/*
 * Builds URLs from a base, a path and a query map, and sends requests asynchronously. Network
 * errors, body-read errors and non-2xx answers all reach the callback as PartnerRequestException
 * types.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends requests with one shared OkHttpClient: a 2xx answer succeeds, any other fails with RequestException.
 */
public class OkHttpNetworkLayer implements NetworkLayer {
    /**
     * Static, so every instance shares one connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    public final String baseUrl;

    public OkHttpNetworkLayer(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Nullable
    public HttpUrl buildUrl(String baseUrl, String path, Map<String, String> query) {
        HttpUrl base = HttpUrl.parse(baseUrl);
        if (base == null) {
            // An unparseable base URL returns null instead of throwing.
            return null;
        }
        HttpUrl.Builder builder = base.newBuilder();
        // Skipping an empty path leaves the base URL's own path as it is.
        if (!path.isEmpty()) {
            builder.addPathSegments(path);
        }
        // Each map entry becomes a query parameter, encoded by OkHttp, in the map's iteration
        // order.
        query.forEach(builder::addQueryParameter);
        return builder.build();
    }

    public void enqueue(Request request, RequestCallback callback) {
        // Captured before sending, so success and HTTP-error replies name the request's method and
        // URL.
        ApiRequest apiRequest = new ApiRequest(request.method(), request.url().toString());
        // These callbacks run on OkHttp's dispatcher threads, not on the caller's thread.
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFailure(new PartnerRequestException(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String body;
                // try-with-resources closes the response after reading; a read failure takes the
                // same PartnerRequestException route as a network error.
                try (Response r = response) {
                    body = r.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // isSuccessful means a code from 200 to 299; for example, a 404 becomes a
                // RequestException carrying the code, body and message.
                if (response.isSuccessful()) {
                    callback.onSuccess(apiRequest, new ApiResponse(response.code(), body));
                } else {
                    callback.onFailure(new RequestException(apiRequest, response.code(), body, response.message()));
                }
            }
        });
    }
}
