/*
 * Declares a factory returning an iterator over a container, steered by two flags.
 */
package traversal;

import java.util.Iterator;

public interface IterationSupport {
    interface IteratorFactory {
        Iterator iterateItems(boolean z, boolean z2, Object container);
    }
}
