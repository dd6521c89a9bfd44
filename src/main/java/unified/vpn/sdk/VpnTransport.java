/*
 * Base for VPN transports: subclasses implement starting, stopping, naming and status, and report
 * events through the notify methods to registered TransportCallback listeners. Listeners sit in a
 * copy-on-write list, so registering or removing one during a notification does not disturb the
 * loop in progress. Optional features either do nothing by default (prepareStartVpn and the
 * performance test methods) or throw UnsupportedOperationException unless a subclass overrides
 * them.
 */
package unified.vpn.sdk;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VpnTransport {
    /**
     * Each add or remove copies the list, and each loop walks a snapshot, so a callback added
     * mid-notify is not called in that round.
     */
    public List<TransportCallback> transportCallbacks = new CopyOnWriteArrayList<>();

    public abstract String version();

    public abstract void startVpn(VpnServiceCredentials data, VpnTunFactory tunFactory) throws VpnPermissionNotGrantedExeption;

    public abstract void stopVpn();

    public abstract String getTransportName();

    public abstract ConnectionStatus getConnectionStatus();

    /**
     * Returns an empty list rather than null, so callers can iterate without a check.
     */
    public List<TransportProbe> getTransportSpecificProbes() {
        return Collections.emptyList();
    }

    public boolean isSupportsPersistTun() {
        return true;
    }

    public void addTransportCallback(TransportCallback transportCallback){
        transportCallbacks.add(transportCallback);
    }

    public void removeTransportCallback(TransportCallback transportCallback) {
        transportCallbacks.remove(transportCallback);
    }

    public final void notifyVpnCall(Parcelable data) {
        for (TransportCallback callback : transportCallbacks) {
            callback.onVpnCall(data);
        }
    }

    /**
     * Unlike the other notify methods this one is not final, so a subclass may change how a
     * connection is announced.
     */
    public void notifyConnected() {
        for (TransportCallback callback : transportCallbacks) {
            callback.onConnected();
        }
    }

    public final void notifyDisconnected(VpnTransportException exception) {
        for (TransportCallback callback : transportCallbacks) {
            callback.onDisconnected(exception);
        }
    }

    public final void notifyTrafficUpdated(long rx, long tx) {
        for (TransportCallback callback : transportCallbacks) {
            callback.onTrafficUpdate(rx, tx);
        }
    }

    public void prepareStartVpn(Bundle data) {
      //default no-op impl
    }

    public void startPerformanceTest(String endpoint, String publicIp) {
       //default no-op impl
    }

    public void abortPerformanceTest() {
        //default no-op impl
    }

    public void updateConfig(VpnServiceCredentials vpnServiceCredentials) {
        throw new UnsupportedOperationException();
    }

    public void performVoidOperation(int operation, Bundle data) {
        throw new UnsupportedOperationException();
    }

    public int getSessionScannedConnectionsCount() {
        throw new UnsupportedOperationException();
    }

    public int getScannedConnectionsCount(String resetParam) {
        throw new UnsupportedOperationException();
    }

    public void resetScannedConnectionsCount() {
        throw new UnsupportedOperationException();
    }

 }
