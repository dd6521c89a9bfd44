/*
 * An object list filled with the given rows in their iteration order.
 */
package tables;

import java.util.ArrayList;
import java.util.Collection;

public class TableGroup extends ArrayList<Object> {
    public TableGroup(Collection<?> rows) {
        super(rows);
    }
}
