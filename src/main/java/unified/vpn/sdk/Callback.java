/*
 * Result callback: success receives a non-null value, failure a non-null VpnException.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public interface Callback<T> {
    void success(@NonNull T t);

    void failure(@NonNull VpnException e);
}
