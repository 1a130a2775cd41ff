/*
 * A tree node with an enabled flag, true from creation, read and written through final accessors.
 */
package app.tree;

public abstract class ToggleNode extends TreeNode{

    public boolean enabled = true;

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
