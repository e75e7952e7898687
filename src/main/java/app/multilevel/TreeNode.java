/*
 * Menu tree node holding one data item, its parent (null at the root), child nodes (null until
 * built or after clearing), an expanded flag and a row state.
 */
package app.multilevel;

import java.util.List;

public final class TreeNode {
    public List<TreeNode> children;
    public Object data;
    public boolean expanded;
    public TreeNode parent;
    public ItemExpansionState viewState;

    public final void setChildren(List<TreeNode> children) {
        this.children = children;
    }

    public TreeNode() {

    }

    public TreeNode(Object obj, TreeNode treeNode) {
        this.data = obj;
        this.parent = treeNode;
    }
}
