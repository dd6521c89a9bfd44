/*
 * Event that SdkInstance.setState posts on its EventBus with the new state.
 */
package unified.vpn.sdk;

public class VpnStateEvent {
    private final VpnState vpnState;

    public VpnStateEvent(VpnState vpnState) {
        this.vpnState = vpnState;
    }

    public VpnState getVpnState() {
        return vpnState;
    }
}
