/*
 * Event that SdkInstance.error posts on its EventBus, carrying the exception.
 */
package unified.vpn.sdk;

public class VpnErrorEvent {
    private final VpnException error;

    public VpnErrorEvent(VpnException error) {
        this.error = error;
    }

    public VpnException getError() {
        return error;
    }
}
