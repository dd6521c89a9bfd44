// Stand-in for Play Billing's BillingClientStateListener.
package billing;

public interface BillingStateListener {
    void onPurchasesLoaded(BillingResponse response);

    void onServiceDisconnected();
}
