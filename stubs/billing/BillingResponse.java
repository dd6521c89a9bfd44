// Stand-in for Play Billing's BillingResult.
package billing;

public class BillingResponse {
    public final int code;
    public final String message;

    public BillingResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
