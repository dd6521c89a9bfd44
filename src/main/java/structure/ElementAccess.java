/*
 * Declares a callback that fetches one element from a container by index.
 */
package structure;

public interface ElementAccess {
    interface Getter {
        Object getElement(Object container, int index);
    }
}
