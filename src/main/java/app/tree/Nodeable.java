package app.tree;

import annotations.NotNullResult;

public interface Nodeable {

    /**
     * Implementations must always return a node, never null.
     */
    @NotNullResult
    TreeNode getNode();
}
