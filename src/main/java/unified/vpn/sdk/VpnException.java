package unified.vpn.sdk;

public class VpnException extends Exception {
    public VpnException(String message) {
        super(message);
    }

    public VpnException(Throwable cause) {
        super(cause);
    }

    public VpnException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Plain reason text: the simple class name and the message.
     */
    public String getGprReason() {
        return getClass().getSimpleName() + ":" + getMessage();
    }
}
