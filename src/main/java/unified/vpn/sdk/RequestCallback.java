package unified.vpn.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Result of a partner request: success with the request and a possibly null result, or failure
 * with a PartnerRequestException.
 */
public interface RequestCallback {
    void onSuccess(@NonNull ApiRequest request, @Nullable Object result);

    void onFailure(@NonNull PartnerRequestException e);
}
