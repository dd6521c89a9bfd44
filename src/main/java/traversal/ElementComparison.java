/*
 * Declares a callback deciding whether two items match, also given an index.
 */
package traversal;

public interface ElementComparison {
    interface Matcher {
        boolean areItemsSame(Object first, Object second, int index);
    }
}
