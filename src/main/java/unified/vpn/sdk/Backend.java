/*
 * Declares the account and API operations a VPN client calls: login and logout, purchases, country
 * and location lists, remaining traffic, credentials, remote config, and generic GET, POST, PUT
 * and DELETE requests. Nearly every operation reports through a Callback or CompletableCallback
 * instead of returning a value. isLoggedIn and getAccessToken also have direct-returning forms
 * beside their callback forms.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.Map;

public interface Backend {

    void currentUser(Callback<User> callback);

    void login(AuthMethod authMethod, Callback<User> callback);

    /**
     * Same as the two-argument login, but also passes a Bundle of extra values with the auth
     * method.
     */
    void login(AuthMethod authMethod, Bundle extras, Callback<User> callback);

    void logout(CompletableCallback callback);

    void isLoggedIn(Callback<Boolean> callback);

    boolean isLoggedIn();

    String getAccessToken();

    void getAccessToken(Callback<String> accessCallback);

    void purchase(String externalId, CompletableCallback callback);

    void purchase(String externalId, String nativeSkuId, CompletableCallback callback);

    void deletePurchase(int result, CompletableCallback completableCallback);

    void countries(Callback<AvailableCountries> callback);

    /**
     * Narrows the country list to one connection type; the one-argument form takes no type.
     */
    void countries(ConnectionType connectionType, Callback<AvailableCountries> callback);

    void locations(ConnectionType connectionType, Callback<AvailableLocations> callback);

    void remainingTraffic(Callback<RemainingTraffic> callback);

    void credentials(Callback<PartnerApiCredentials> callback);

    void credentials(CredentialsRequest request, Callback<PartnerApiCredentials> callback);

    void remoteConfig(Callback<ApiResponse> callback);

    <T> void getRequest(String method, Map<String, String> params, Class<T> responseType, Callback<T> callback);

    <T> void postRequest(String method, Map<String, String> data, Class<T> responseType, Callback<T> callback);

    /**
     * Untyped form of postRequest: completion or failure comes back through a CompletableCallback,
     * with no typed response object.
     */
    void postRequest(String method, Map<String, String> data, CompletableCallback callback);

    void deleteRequest(String method, Map<String, String> data, CompletableCallback callback);

    void putRequest(String method, Map<String, String> data, CompletableCallback callback);
}
