/*
 * Reuses ReconnectStopCallback's behaviour, reaching the activity through the DisconnectCallback's
 * parent.
 */
package callbacks;

/**
 * DisconnectCallback's twin of ReconnectStopCallback.
 */
public class DisconnectStopCallback extends ReconnectStopCallback {
    public DisconnectStopCallback(DisconnectCallback disconnectCallback) {
        super(disconnectCallback.parent.activity);
    }
}
