package unified.vpn.sdk;

/**
 * VpnException for partner request failures, built from a message or a cause.
 */
public class PartnerRequestException extends VpnException {
    public PartnerRequestException(String message) {
        super(message);
    }

    public PartnerRequestException(Throwable cause) {
        super(cause);
    }
}
