package store;

import java.util.List;

// Plan details of the last SKU query (PurchaseCollection.storePurchases).
public class SkuCache {
    public static List<?> skuDetails;
}
