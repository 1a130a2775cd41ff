/*
 * Abstract tree node whose subclasses must supply a non-null list of child nodes.
 */
package app.tree;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class TreeNode {

    @NonNull
    public abstract List<TreeNode> getChildren();
}
