/*
 * Wraps several VPN transports behind one VpnTransport and forwards calls to whichever one is
 * active. prepareStartVpn picks a TransportConfig by matching the transport name parsed from the
 * start extras against configs loaded from configSource. startVpn instead reads the config from
 * JSON in the credentials' extras. Both go through switchTransport, which builds the transport
 * from the config's factory class, caches it by name and moves the wrapper's callbacks onto it.
 */
package unified.vpn.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import bolts.Task;

public class SwitchableTransport extends VpnTransport {

    public static final Logger LOG = Logger.create("SwitchableTransport");

    public final TransportContext transportContext;
    public final TunnelSettings tunnelSettings;
    public final VpnRouter router;

    public final VpnRouter fallbackRouter;

    /**
     * Null until a switch succeeds, and null again after a failed build; the delegating methods
     * check it and do nothing or return empty or zero values while it is null.
     */
    public VpnTransport activeTransport = null;
    public ConfigCodec configCodec;
    public final ConfigSource configSource;

    /**
     * Built transports keyed by config name; entries are only ever added, so switching back to a
     * name reuses the same instance instead of building a new one.
     */
    public Map<String, VpnTransport> transportsByName = new HashMap<>();

    public SwitchableTransport(
            TransportContext transportContext,
            ConfigCodec configCodec,
            ConfigSource configSource,
            TunnelSettings tunnelSettings,
            VpnRouter router,
            VpnRouter fallbackRouter,
            NetworkTypeSource requesterSource) {
        this.transportContext = transportContext;
        this.configCodec = configCodec;
        this.tunnelSettings = tunnelSettings;
        this.configSource = configSource;
        this.router = router;
        this.fallbackRouter = fallbackRouter;
    }

    /**
     * Blocks the calling thread until configSource.loadConfigs finishes on its executor. With
     * exactly one config and no transport named in the selection, that config is returned whatever
     * its name. Otherwise the first config whose name equals the requested transport wins: configs
     * a and b with request b give b. Returns null when nothing matches or no list came back.
     */
    @SuppressWarnings("unchecked")
    public final TransportConfig selectConfig(@NonNull Bundle extras) throws InterruptedException {
        final ConfigSelection configSelection = configCodec.parseSelection(extras);
        // load the transport configs on the config source's executor and wait for them
        final Task<List<TransportConfig>> configsTask = Task.call(configSource::loadConfigs, configSource.executor);
        // Throws InterruptedException if the waiting thread is interrupted; once the task
        // completes, getResult is null when the load failed.
        configsTask.waitForCompletion();
        final List<TransportConfig> configs = configsTask.getResult();
        if (null != configs) {
            if(configs.size() == 1 && TextUtils.isEmpty(configSelection.getConfig().getTransport())) {
                return configs.get(0);
            }
            for (TransportConfig config : configs) {
                if(config.getName().equals(configSelection.getConfig().getTransport())) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Like most overrides below, this forwards to the active transport and is a no-op while none
     * is active.
     */
    @Override
    public void abortPerformanceTest() {
        if (null != activeTransport) {
            activeTransport.abortPerformanceTest();
        }
    }

    @Override
    public void addTransportCallback(TransportCallback transportCallback) {
        // Callbacks are registered on this wrapper and on the transport active right now;
        // switchTransport moves them to the transport it makes active.
        super.addTransportCallback(transportCallback);
        if (null != activeTransport) {
            activeTransport.addTransportCallback(transportCallback);
        }
    }

    /**
     * Makes the config's transport active, building it through its factory only if it is not
     * cached. The previous active transport is replaced even when building fails. A failed build
     * leaves activeTransport null and caches nothing, so the next call with that name tries again.
     * The registered callbacks move from the previous transport to the new one.
     */
    public final void switchTransport(TransportConfig config) {
        VpnTransport previous = activeTransport;
        activeTransport = transportsByName.get(config.getName());
        if (null == activeTransport) {
            VpnTransport transport;
            // Any Throwable ends with transport set to null: an unknown class name, a class that
            // is not a TransportFactory, no public no-argument constructor, or an exception from
            // create. Each newly built transport gets its own new single-thread scheduled executor
            // for its network type source.
            try {
                // instantiate the transport factory named by the config and let it build the transport
                transport = ((TransportFactory) Class.forName(config.getVpnTransportClassSpec().getClassName())
                        .getConstructor().newInstance())
                        .create(transportContext.context,
                                tunnelSettings,
                                router,
                                fallbackRouter,
                                transportContext.networkTypeSourceFactory.create(Executors.newSingleThreadScheduledExecutor()));
            } catch (Throwable e) {
                TransportContext.LOG.error(e);
                transport = null;
            }
            activeTransport = transport;
            if (null != activeTransport) {
                transportsByName.put(config.getName(), activeTransport);
            }
        }
        // Skipped when the cached transport is already active, since it already holds every
        // callback; otherwise each callback is detached from the old transport and attached to the
        // new one.
        if (previous != activeTransport) {
            for (TransportCallback callback : transportCallbacks) {
                if (null != previous) {
                    previous.removeTransportCallback(callback);
                }
                if (null != activeTransport) {
                    activeTransport.addTransportCallback(callback);
                }
            }
        }
    }

    @NonNull
    @Override
    public ConnectionStatus getConnectionStatus() {
        if (null != activeTransport) {
            return activeTransport.getConnectionStatus();
        }
        return ConnectionStatus.empty();
    }

    @Override
    public int getScannedConnectionsCount(String id) {
        if (null != activeTransport) {
            return activeTransport.getScannedConnectionsCount(id);
        }
        return 0;
    }

    @Override
    public int getSessionScannedConnectionsCount() {
        if (null != activeTransport) {
            return activeTransport.getSessionScannedConnectionsCount();
        }
        return 0;
    }

    @NonNull
    @Override
    public String getTransportName() {
        if (null != activeTransport) {
            return activeTransport.getTransportName();
        }
        return "";
    }

    @NonNull
    @Override
    public List<TransportProbe> getTransportSpecificProbes() {
        if (null != activeTransport) {
            return activeTransport.getTransportSpecificProbes();
        }
        return Collections.emptyList();
    }

    @Override
    public boolean isSupportsPersistTun() {
        if (null != activeTransport) {
            return activeTransport.isSupportsPersistTun();
        }
        return false;
    }

    @Override
    public void performVoidOperation(int call, @Nullable Bundle extras) {
        if (null != activeTransport) {
            activeTransport.performVoidOperation(call, extras);
        }
    }

    /**
     * Every exception, including an interrupt while waiting for configs, is logged and swallowed,
     * so callers see no failure. When no config matches, no switch happens and the transport
     * already active, if any, is prepared instead.
     */
    @Override
    public void prepareStartVpn(Bundle extras) {
        try {
            TransportConfig config = selectConfig(extras);
            if (null != config) {
                switchTransport(config);
            }
            if (null != activeTransport) {
                activeTransport.prepareStartVpn(extras);
            }
        } catch (Throwable e) {
            LOG.error(e);
        }
    }

    /**
     * Transports switched away from already lost this callback in switchTransport, so only the
     * active one needs it removed.
     */
    @Override
    public void removeTransportCallback(TransportCallback transportCallback) {
        super.removeTransportCallback(transportCallback);
        if (null != activeTransport) {
            activeTransport.removeTransportCallback(transportCallback);
        }
    }

    @Override
    public void resetScannedConnectionsCount() {
        if (null != activeTransport) {
            activeTransport.resetScannedConnectionsCount();
        }
    }

    @Override
    public void startPerformanceTest(String device, String host) {
        if (null != activeTransport) {
            activeTransport.startPerformanceTest(device, host);
        }
    }

    @Override
    public void startVpn(@NonNull VpnServiceCredentials credentials, VpnTunFactory tunFactory) throws VpnPermissionNotGrantedExeption {
        // The config arrives as JSON under extra:transportid in the credentials' extras. If
        // building its transport fails, the failure is reported through notifyDisconnected with
        // InvalidTransportException instead of being thrown.
        switchTransport(configCodec.json.fromJson(credentials.extras.getString("extra:transportid"), TransportConfig.class));
        if (null == activeTransport) {
            notifyDisconnected(new InvalidTransportException());
            return;
        }
        activeTransport.startVpn(credentials, tunFactory);
    }

    @Override
    public void stopVpn() {
        if (null != activeTransport) {
            activeTransport.stopVpn();
        }
    }

    @Override
    public void updateConfig(@NonNull VpnServiceCredentials credentials) {
        if (null != activeTransport) {
            activeTransport.updateConfig(credentials);
        }
    }

    @NonNull
    @Override
    public String version() {
        if (null != activeTransport) {
            return activeTransport.version();
        }
        return "";
    }
}
