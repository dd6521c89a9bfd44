/*
 * Contract for building a VpnTransport from its dependencies; SwitchableTransport loads
 * implementations by class name, creates them through a public no-argument constructor, then calls
 * create.
 */
package unified.vpn.sdk;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface TransportFactory {
    @NotNull
    VpnTransport create(
            @NotNull Context context,
            @NotNull TunnelSettings tunnelSettings,
            @NotNull VpnRouter router,
            @NotNull VpnRouter fallbackRouter,
            @NotNull NetworkTypeSource requesterSource);
}
