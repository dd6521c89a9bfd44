/*
 * Base VpnCallback that keeps the runtime Class of its Parcelable result type, which erasure would
 * otherwise hide.
 */
package unified.vpn.sdk;

import android.os.Parcelable;

abstract public class TypedVpnCallback<T extends Parcelable> implements VpnCallback<T> {

    public final Class<T> type;

    public TypedVpnCallback(Class<T> type) {
        this.type = type;
    }

    public Class<T> getType() {
        return type;
    }
}
