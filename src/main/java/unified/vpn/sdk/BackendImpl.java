/*
 * Every remote call funnels into send(), which merges the call's parameters with the stored token,
 * builds an OkHttp request and hands it to OkHttpNetworkLayer. typed() turns a reply into the
 * expected class, and done() reduces it to completion. Only login writes the token and only logout
 * removes it.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Backend over the partner API; the access token is kept in the app's SharedPreferences. Answers arrive on
 * the given executor (the SDK's callback mode).
 */
public class BackendImpl implements Backend {
    /**
     * Serves both as the preferences key and as the parameter name sent with every request.
     */
    private static final String TOKEN = "access_token";
    private final Gson gson = new Gson();
    private final SharedPreferences prefs;
    private final String carrierId;
    private final OkHttpNetworkLayer network;
    private final Executor executor;

    public BackendImpl(@NonNull Context context, @NonNull ClientInfo clientInfo, @NonNull Executor executor) {
        this.executor = executor;
        carrierId = clientInfo.getCarrierId();
        // There is one preferences file per carrier: carrier "abc" uses the file backend_abc, so
        // tokens of different carriers stay apart.
        prefs = context.getSharedPreferences("backend_" + carrierId, Context.MODE_PRIVATE);
        network = new OkHttpNetworkLayer(clientInfo.getBaseUrl());
    }

    /**
     * Reads alternating keys and values: params("type", "HYDRA_TCP") gives {type=HYDRA_TCP}. A
     * repeated key keeps its last value, and an odd count throws.
     */
    private static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private void send(String method, String path, Map<String, String> params, RequestCallback answer) {
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(@NonNull ApiRequest request, @Nullable Object result) {
                // Wrapping here means even the early null-URL failure below reaches the answer
                // through the executor.
                executor.execute(() -> answer.onSuccess(request, result));
            }

            @Override
            public void onFailure(@NonNull PartnerRequestException e) {
                executor.execute(() -> answer.onFailure(e));
            }
        };
        // Copied so the caller's map is left unchanged. Only null values are then dropped; empty
        // strings stay and are sent.
        Map<String, String> all = new HashMap<>(params);
        all.values().removeIf(Objects::isNull);
        // Added last, so a caller's own access_token entry is replaced; before login the token is
        // the empty default.
        all.put(TOKEN, getAccessToken());
        // POST and PUT send every parameter in a form body and none in the URL; GET and DELETE put
        // them all in the query.
        boolean form = method.equals("POST") || method.equals("PUT");
        HttpUrl url = network.buildUrl(network.baseUrl, path, form ? Map.of() : all);
        // Without a URL nothing is sent, but the failure is still delivered through the executor.
        if (url == null) {
            callback.onFailure(new EmptyBaseUrlException());
            return;
        }
        FormBody.Builder body = new FormBody.Builder();
        all.forEach(body::add);
        network.enqueue(new Request.Builder().url(url).method(method, form ? body.build() : null).build(), callback);
    }

    /**
     * Adapts a raw reply to Callback<T>. A result already of type T passes through; anything else
     * is read as an ApiResponse whose body Gson parses.
     */
    private <T> RequestCallback typed(Class<T> type, Callback<T> callback) {
        return new RequestCallback() {
            @Override
            public void onSuccess(@NonNull ApiRequest request, @Nullable Object result) {
                T value;
                try {
                    value = type.isInstance(result) ? type.cast(result) : gson.fromJson(((ApiResponse) result).body, type);
                } catch (RuntimeException e) {
                    callback.failure(new PartnerRequestException(e));
                    return;
                }
                // Called outside the try, so an exception thrown by the caller's success() is not
                // turned into a failure.
                callback.success(value);
            }

            @Override
            public void onFailure(@NonNull PartnerRequestException e) {
                callback.failure(e);
            }
        };
    }

    /**
     * Discards the reply's content; only success or failure reaches the CompletableCallback.
     */
    private static RequestCallback done(CompletableCallback callback) {
        return new RequestCallback() {
            @Override
            public void onSuccess(@NonNull ApiRequest request, @Nullable Object result) {
                callback.complete();
            }

            @Override
            public void onFailure(@NonNull PartnerRequestException e) {
                callback.error(e);
            }
        };
    }

    @Override
    public void currentUser(Callback<User> callback) {
        send("GET", "user/current", params(), typed(User.class, callback));
    }

    @Override
    public void login(AuthMethod authMethod, Callback<User> callback) {
        login(authMethod, Bundle.EMPTY, callback);
    }

    @Override
    public void login(AuthMethod authMethod, Bundle extras, Callback<User> callback) {
        Map<String, String> form = params("auth_method", authMethod.getType(), "carrier_id", carrierId);
        // Extras go in after the fixed fields, so an extra named carrier_id overrides it. A null
        // extra is sent as the text null.
        for (String key : extras.keySet()) {
            form.put(key, String.valueOf(extras.get(key)));
        }
        send("POST", "user/login", form, typed(User.class, new Callback<User>() {
            @Override
            public void success(@NonNull User user) {
                // The token is saved before the caller is told, so a following isLoggedIn()
                // already returns true; apply() updates the in-memory preferences at once.
                prefs.edit().putString(TOKEN, user.getAccessToken()).apply();
                callback.success(user);
            }

            @Override
            public void failure(@NonNull VpnException e) {
                callback.failure(e);
            }
        }));
    }

    @Override
    public void logout(CompletableCallback callback) {
        send("POST", "user/logout", params(), done(callback));
        // send() has already read the token, so the logout request still carries it. The token is
        // removed without waiting for the server's answer.
        prefs.edit().remove(TOKEN).apply();
    }

    @Override
    public void isLoggedIn(Callback<Boolean> callback) {
        // Goes through the executor so this answer arrives the same way network answers do.
        executor.execute(() -> callback.success(isLoggedIn()));
    }

    @Override
    public boolean isLoggedIn() {
        return !getAccessToken().isEmpty();
    }

    @Override
    public String getAccessToken() {
        return prefs.getString(TOKEN, "");
    }

    @Override
    public void getAccessToken(Callback<String> accessCallback) {
        executor.execute(() -> accessCallback.success(getAccessToken()));
    }

    @Override
    public void purchase(String externalId, CompletableCallback callback) {
        // An empty sku is still sent, since send() drops only null values.
        purchase(externalId, "", callback);
    }

    @Override
    public void purchase(String externalId, String nativeSkuId, CompletableCallback callback) {
        send("POST", "user/purchase", params("purchase_id", externalId, "sku", nativeSkuId), done(callback));
    }

    @Override
    public void deletePurchase(int result, CompletableCallback completableCallback) {
        // DELETE carries the id in the URL query, as send() adds no body for it.
        send("DELETE", "user/purchase", params("id", String.valueOf(result)), done(completableCallback));
    }

    @Override
    public void countries(Callback<AvailableCountries> callback) {
        countries(ConnectionType.HYDRA_TCP, callback);
    }

    @Override
    public void countries(ConnectionType connectionType, Callback<AvailableCountries> callback) {
        send("GET", "user/countries", params("type", connectionType.name()), typed(AvailableCountries.class, callback));
    }

    @Override
    public void locations(ConnectionType connectionType, Callback<AvailableLocations> callback) {
        send("GET", "user/locations", params("type", connectionType.name()), typed(AvailableLocations.class, callback));
    }

    @Override
    public void remainingTraffic(Callback<RemainingTraffic> callback) {
        send("GET", "user/remainingTraffic", params(), typed(RemainingTraffic.class, callback));
    }

    @Override
    public void credentials(Callback<PartnerApiCredentials> callback) {
        credentials(new CredentialsRequest(""), callback);
    }

    @Override
    public void credentials(CredentialsRequest request, Callback<PartnerApiCredentials> callback) {
        send("GET", "user/provide", params("country", request.getCountry()), typed(PartnerApiCredentials.class, callback));
    }

    @Override
    public void remoteConfig(Callback<ApiResponse> callback) {
        // Asking typed() for ApiResponse itself means an ApiResponse result is passed through
        // without parsing.
        send("GET", "user/remoteConfig", params(), typed(ApiResponse.class, callback));
    }

    @Override
    public <T> void getRequest(String method, Map<String, String> params, Class<T> responseType, Callback<T> callback) {
        // Here method is the endpoint path and the HTTP verb is fixed as GET; the calls below work
        // the same way.
        send("GET", method, params, typed(responseType, callback));
    }

    @Override
    public <T> void postRequest(String method, Map<String, String> data, Class<T> responseType, Callback<T> callback) {
        send("POST", method, data, typed(responseType, callback));
    }

    @Override
    public void postRequest(String method, Map<String, String> data, CompletableCallback callback) {
        send("POST", method, data, done(callback));
    }

    @Override
    public void deleteRequest(String method, Map<String, String> data, CompletableCallback callback) {
        send("DELETE", method, data, done(callback));
    }

    @Override
    public void putRequest(String method, Map<String, String> data, CompletableCallback callback) {
        send("PUT", method, data, done(callback));
    }
}
