// Stand-in for Play Billing's SKU of a details query.
package billing;

public class SkuEntry {
    public final String sku;

    public SkuEntry(String sku) {
        this.sku = sku;
    }

    @Override
    public String toString() {
        return sku;
    }
}
