// Stand-in for Play Billing's response codes.
package billing;

public final class BillingResponses {
    public static final BillingResponse OK = new BillingResponse(0, "");
    public static final BillingResponse SERVICE_DISCONNECTED = new BillingResponse(-1, "Service not connected.");
    public static final BillingResponse EMPTY_SKU_TYPE = new BillingResponse(5, "SKU type can't be empty.");
    public static final BillingResponse SERVICE_TIMEOUT = new BillingResponse(-3, "Service timed out.");
}
