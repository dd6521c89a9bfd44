/*
 * The varargs array is stored as given and returned by entries(). iterator() walks it in order
 * through a fixed-size list view, so remove() is unsupported.
 */
package records;

import java.util.Arrays;
import java.util.Iterator;

// Holds its records; recordList() is the group itself.
public class RecordGroup {
    public final Object[] records;

    public RecordGroup(Object... records) {
        this.records = records;
    }

    public RecordGroup recordList() {
        return this;
    }

    public Object[] entries() {
        return records;
    }

    public Iterator<Object> iterator() {
        return Arrays.asList(records).iterator();
    }
}
