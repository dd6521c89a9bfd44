/*
 * Receives Parcelable VPN calls, logs each one, and hands it, together with this broadcaster and
 * its listener list, to a VpnCallDispatch task run on the given executor.
 */
package unified.vpn.sdk;

import android.os.Parcelable;

import java.util.List;
import java.util.concurrent.Executor;

import bolts.Task;

public class VpnCallBroadcaster extends TypedVpnCallback<Parcelable> {

    public final List<VpnCallback> listeners;
    public final Logger logger;
    public final Executor executor;

    public VpnCallBroadcaster(List<VpnCallback> listeners,
                      Logger logger, Executor executor) {
        super(Parcelable.class);

        this.listeners = listeners;
        this.logger = logger;
        this.executor = executor;
    }

    @Override
    public void onVpnCall(Parcelable parcelable) {
        // toString is called on the argument, so a null call throws here before anything is
        // dispatched.
        logger.debug("onVpnCall %s", parcelable.toString());
        // Bolts Task.call schedules the dispatch on the executor and returns at once; the returned
        // Task is not kept, so this method never sees the dispatch's outcome.
        Task.call(new VpnCallDispatch(this, parcelable, 1), executor);
    }
}
