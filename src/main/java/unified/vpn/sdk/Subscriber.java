/*
 * Gson-mapped record holding only a numeric id from the "id" key.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

public class Subscriber {
    @SerializedName("id")
    private long id;

    public long getId() {
        return id;
    }
}
