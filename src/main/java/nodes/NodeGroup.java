/*
 * Wraps one NodeList, which nodeList() returns unchanged.
 */
package nodes;

public class NodeGroup {
    public final NodeList list;

    public NodeGroup(NodeList list) {
        this.list = list;
    }

    public NodeList nodeList() {
        return list;
    }
}
