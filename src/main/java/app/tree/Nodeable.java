/*
 * Implemented by objects that can hand out a non-null TreeNode for themselves.
 */
package app.tree;

import androidx.annotation.NonNull;

public interface Nodeable {

    @NonNull
    TreeNode getNode();
}
