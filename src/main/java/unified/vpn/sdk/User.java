/*
 * Gson-mapped record whose fields come from the JSON keys subscriber and access_token.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("subscriber")
    private Subscriber subscriber;

    @SerializedName("access_token")
    private String accessToken;

    /**
     * Sets only the token, so getSubscriber returns null for objects built here, and toString
     * prints null in that case.
     */
    public User(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    @Override
    public String toString() {
        return "User{" +
                "subscriber=" + (subscriber == null ? "null" : subscriber.toString()) +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
