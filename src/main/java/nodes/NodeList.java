/*
 * Keeps the varargs array as given; elements() returns it and iterator() walks it in order.
 */
package nodes;

import java.util.Arrays;
import java.util.Iterator;

public class NodeList {
    public final Object[] items;

    public NodeList(Object... items) {
        this.items = items;
    }

    public Object[] elements() {
        return items;
    }

    public Iterator<Object> iterator() {
        return Arrays.asList(items).iterator();
    }
}
