/*
 * Partner request failure with a fixed message and no cause.
 */
package unified.vpn.sdk;

public class EmptyBaseUrlException extends PartnerRequestException {
    public EmptyBaseUrlException() {
        super("Empty base url");
    }
}
