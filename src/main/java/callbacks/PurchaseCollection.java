/*
 * One class serves several roles, and the kind given to the constructor picks which branch each
 * method takes. The roles are element lookup, iterator creation, matching items by tag, and
 * receiving subscription SKU details. The eight static instances hold kinds 0 through 7.
 * PurchaseListener passes TYPE_ROOT as the receiver of SKU query results, which land in SkuCache.
 */
package callbacks;

import java.util.Iterator;
import java.util.List;

import org.xbill.DNS.DecorateInfo;

import billing.BillingResponse;
import nodes.Node;
import nodes.NodeGroup;
import nodes.NodeList;
import records.Record;
import records.RecordGroup;
import store.SkuCache;
import structure.ElementAccess;
import tables.TableGroup;
import traversal.ElementComparison;
import traversal.IterationSupport;

public final class PurchaseCollection implements ElementAccess.Getter, IterationSupport.IteratorFactory, ElementComparison.Matcher, DecorateInfo {
    public static final PurchaseCollection TYPE_ROOT = new PurchaseCollection(0);
    public static final PurchaseCollection TYPE_ITEM = new PurchaseCollection(1);
    public static final PurchaseCollection TYPE_LIST = new PurchaseCollection(2);
    public static final PurchaseCollection TYPE_MAP = new PurchaseCollection(3);
    public static final PurchaseCollection TYPE_SET = new PurchaseCollection(4);
    public static final PurchaseCollection TYPE_QUEUE = new PurchaseCollection(5);
    public static final PurchaseCollection TYPE_TREE = new PurchaseCollection(6);
    public static final PurchaseCollection TYPE_GRAPH = new PurchaseCollection(7);
    public final int kind;

    public PurchaseCollection(int i) {
        this.kind = i;
    }

    @Override
    public boolean areItemsSame(Object obj, Object obj2, int i) {
        NodeGroup first = (NodeGroup) obj;
        NodeGroup second = (NodeGroup) obj2;
        // Compares only position i in each group's node array using ==. An index past either array
        // throws.
        return ((Node) first.nodeList().elements()[i]).tag == ((Node) second.nodeList().elements()[i]).tag;
    }

    @Override
    public void close() {
    }

    @Override
    public Object getElement(Object obj, int i) {
        switch (this.kind) {
            case 2:
                // Kind 2 reads from a NodeList. Every other kind expects a RecordGroup and reads
                // from its record list.
                return (Node) ((NodeList) obj).elements()[i];
            default:
                return (Record) ((RecordGroup) obj).recordList().entries()[i];
        }
    }

    public void storePurchases(BillingResponse response, List list) {
        System.out.println("mypurchase 1 = ");
        try {
            // The cache is replaced before element 0 is read, so a null or empty list is still
            // stored. The exception from reading it is swallowed.
            SkuCache.skuDetails = list;
            System.out.println("mypurchase 0 = " + list.get(0));
        } catch (Exception ignored) {
        }
    }

    @Override
    public Iterator iterateItems(boolean z, boolean z2, Object obj) {
        // Kind 1 iterates a NodeList and kind 4 a RecordGroup. Every other kind casts the object
        // to TableGroup.
        switch (this.kind) {
            case 1:
                return ((NodeList) obj).iterator();
            case 4:
                return ((RecordGroup) obj).iterator();
            default:
                return ((TableGroup) obj).iterator();
        }
    }
}
