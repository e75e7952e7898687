package app.multilevel;

/**
 * The view state of one menu node: the node it shows.
 */
public final class ItemExpansionState {
    public final TreeNode node;

    public ItemExpansionState(TreeNode node) {
        this.node = node;
    }
}
