package app.tree;

import annotations.NotNullResult;

import java.util.List;

public abstract class TreeNode {

    /**
     * Must never return null; a leaf returns an empty list.
     */
    @NotNullResult
    public abstract List<TreeNode> getChildren();
}
