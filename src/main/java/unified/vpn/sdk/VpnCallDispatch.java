/*
 * Callable that, when run, reads the broadcaster's listener list at that moment and passes the
 * parcelable to each listener in order. Any kind other than 1 does nothing, and call always
 * returns null.
 */
package unified.vpn.sdk;

import android.os.Parcelable;

import java.util.concurrent.Callable;

/**
 * VpnCallBroadcaster's task: kind 1 hands the parcelable to each listener.
 */
public class VpnCallDispatch implements Callable<Void> {
    public final VpnCallBroadcaster broadcaster;
    public final Parcelable parcelable;
    public final int kind;

    public VpnCallDispatch(VpnCallBroadcaster broadcaster, Parcelable parcelable, int kind) {
        this.broadcaster = broadcaster;
        this.parcelable = parcelable;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Void call() {
        if (kind == 1) {
            // The raw VpnCallback type lets a Parcelable reach listeners of any type parameter,
            // which is why the unchecked warning is suppressed.
            for (VpnCallback listener : broadcaster.listeners) {
                listener.onVpnCall(parcelable);
            }
        }
        return null;
    }
}
