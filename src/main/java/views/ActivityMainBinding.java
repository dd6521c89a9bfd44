/*
 * Keeps the root view and builds the content binding from that same root, so both refer to one
 * view hierarchy.
 */
package views;

import android.view.View;

// Hand-written view binding of layout activity_main.
public final class ActivityMainBinding {
    public final View root;
    public final ContentMainBinding content;

    public ActivityMainBinding(View root) {
        this.root = root;
        this.content = new ContentMainBinding(root);
    }
}
