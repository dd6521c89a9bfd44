/*
 * Holds one integer tag, fixed when the node is built.
 */
package nodes;

public class Node {
    public final int tag;

    public Node(int tag) {
        this.tag = tag;
    }
}
