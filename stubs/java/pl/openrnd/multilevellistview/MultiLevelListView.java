// A stand-in for the multi-level list view library, which no registry serves here, written from its
// callers: a ListView that shows a MultiLevelAdapter's visible nodes, opens a group on a tap by
// building its children, closes it on a second tap and reports the other taps.
package pl.openrnd.multilevellistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import app.multilevel.MultiLevelAdapter;
import app.multilevel.SelectionMode;
import app.multilevel.TreeNode;

public class MultiLevelListView extends ListView {
    public interface OnItemClickListener {
        void onItemClicked(MultiLevelListView listView, View view, Object item);
    }

    /** Whether every level is shown expanded from the start. */
    public boolean alwaysExpanded;
    /** SINGLE keeps one group open: opening a group closes the others. */
    public SelectionMode selectionMode = SelectionMode.SINGLE;
    private MultiLevelAdapter multiLevelAdapter;
    private OnItemClickListener onItemClickListener;

    public MultiLevelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnItemClickListener((parent, view, position, id) ->
                onTap(view, (TreeNode) multiLevelAdapter.visibleNodes.get(position)));
    }

    public void setAdapter(MultiLevelAdapter adapter) {
        multiLevelAdapter = adapter;
        adapter.listView = this;
        adapter.rootNode.setChildren(adapter.buildNodes(adapter.items, adapter.rootNode));
        setAdapter(adapter.adapter);
        adapter.refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void onTap(View view, TreeNode node) {
        if (!node.expanded) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClicked(this, view, node.data);
            }
            return;
        }
        if (node.children == null) {
            if (selectionMode == SelectionMode.SINGLE) {
                MultiLevelAdapter.clearSiblings(node);
            }
            node.setChildren(multiLevelAdapter.buildNodes(multiLevelAdapter.getChildren(node.data), node));
        } else {
            node.setChildren(null);
        }
        multiLevelAdapter.refresh();
    }
}
