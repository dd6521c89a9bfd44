/*
 * Receives each event that EventBus.post hands out, on the posting thread.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public interface EventListener {
    void onEvent(@NonNull Object event);
}
