/*
 * Checks one role per PurchaseCollection constant against a matching container. TYPE_LIST and
 * TYPE_GRAPH index into a NodeList and a RecordGroup. TYPE_ITEM, TYPE_SET and TYPE_ROOT iterate a
 * NodeList, RecordGroup and TableGroup from their first element. TYPE_MAP compares two NodeGroups
 * position by position.
 */
package callbacks;

import static callbacks.PurchaseCollection.*;
import static org.junit.Assert.*;

import java.util.List;
import nodes.*;
import org.junit.Test;
import records.RecordGroup;
import tables.TableGroup;

// PurchaseCollection's roles by kind.
public class PurchaseCollectionTest {
    @Test
    public void rolesByKind() {
        Node a = new Node(1), b = new Node(2);
        Object r = new records.Record();
        NodeList l = new NodeList(a, b);
        RecordGroup g = new RecordGroup(r);
        assertSame(b, TYPE_LIST.getElement(l, 1));
        assertSame(r, TYPE_GRAPH.getElement(g, 0));
        assertSame(a, TYPE_ITEM.iterateItems(false, false, l).next());
        assertSame(r, TYPE_SET.iterateItems(false, false, g).next());
        assertSame(r, TYPE_ROOT.iterateItems(false, false, new TableGroup(List.of(r))).next());
        NodeGroup x = new NodeGroup(l), y = new NodeGroup(new NodeList(a, a));
        // x holds (a, b) and y holds (a, a), so position 0 matches while position 1 compares b
        // with a and differs.
        assertTrue(TYPE_MAP.areItemsSame(x, y, 0));
        assertFalse(TYPE_MAP.areItemsSame(x, y, 1));
        TYPE_QUEUE.close();
    }
}
