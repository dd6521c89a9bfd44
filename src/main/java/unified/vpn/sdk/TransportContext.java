/*
 * Bundles the application Context with a factory that builds a NetworkTypeSource for a given
 * scheduled executor. SdkInstance supplies a factory that ignores the executor and builds a
 * NetworkTypeSourceImpl over a ManagerProvider.
 */
package unified.vpn.sdk;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

/**
 * What SwitchableTransport hands to the transport factories.
 */
public class TransportContext {
    public static final Logger LOG = Logger.create("TransportContext");

    public final Context context;
    public final NetworkTypeSourceFactory networkTypeSourceFactory;

    public TransportContext(Context context, NetworkTypeSourceFactory networkTypeSourceFactory) {
        this.context = context;
        this.networkTypeSourceFactory = networkTypeSourceFactory;
    }

    public interface NetworkTypeSourceFactory {
        NetworkTypeSource create(ScheduledExecutorService executor);
    }
}
