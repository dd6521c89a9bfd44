package unified.vpn.sdk;

/**
 * Holds the network source whose changes an observer reads.
 */
public class NetworkObservable {
    public final NetworkTypeSource source;

    public NetworkObservable(NetworkTypeSource source) {
        this.source = source;
    }
}
