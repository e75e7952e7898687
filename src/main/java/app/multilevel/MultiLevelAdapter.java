/*
 * Keeps a tree of TreeNodes under a data-less root and shows its built part as a flat list.
 * buildNodes wraps data items into nodes, asking the subclass's getChildren for nested items;
 * refresh flattens the tree depth-first into visibleNodes and notifies the inner BaseAdapter,
 * which renders one row per node. listView must be set before refresh or buildNodes run, and
 * getView expects the outer object to be a MainActivity.MenuAdapter.
 */
package app.multilevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import privania.cuiatd.cuonlinestudentportal.MainActivity;
import privania.cuiatd.cuonlinestudentportal.R;
import privania.cuiatd.cuonlinestudentportal.view.LevelBeamView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.openrnd.multilevellistview.MultiLevelListView;

public abstract class MultiLevelAdapter {

    public final class InnerListAdapter extends BaseAdapter {
        @Override
        public final View getView(final int i, View rowView, final ViewGroup viewGroup) {
            ItemExpansionState itemExpansionState;
            DataItem dataItem;
            TreeNode node = (TreeNode) visibleNodes.get(i);
            Object dataItemObject = node.data;

            // The row state is created once per node and kept on it, so later binds of the same
            // node reuse it.
            if (node.viewState == null) {
                node.viewState = new ItemExpansionState(node);
            }
            itemExpansionState = node.viewState;

            // Casting the outer adapter means any subclass other than MainActivity.MenuAdapter
            // fails here with ClassCastException.
            final MainActivity.MenuAdapter menuAdapter = (MainActivity.MenuAdapter) MultiLevelAdapter.this;
            final MainActivity.MenuAdapter.ViewHolder viewHolder;
            // A row is inflated only when no recycled view is offered; its holder is stored as the
            // tag and read back for recycled rows, so the findViewById lookups run once per row
            // view.
            if (rowView == null) {
                viewHolder = new MainActivity.MenuAdapter.ViewHolder();
                rowView = LayoutInflater.from(menuAdapter.activity).inflate(R.layout.data_item, null);
                viewHolder.title = ((TextView) rowView.findViewById(R.id.dataItemName));
                viewHolder.arrow = ((ImageView) rowView.findViewById(R.id.dataItemArrow));
                viewHolder.icon = ((ImageView) rowView.findViewById(R.id.di_image));
                LevelBeamView beamView = ((LevelBeamView) rowView.findViewById(R.id.dataItemLevelBeam));

                rowView.setTag(viewHolder);
            } else {
                viewHolder = (MainActivity.MenuAdapter.ViewHolder) rowView.getTag();
            }
            dataItem = (DataItem) dataItemObject;
            viewHolder.title.setText(dataItem.name);

            {
                TreeNode stateNode = (TreeNode) itemExpansionState.node;
                // The arrow is visible (0) only for expanded nodes, which buildNodes sets for
                // ItemGroup items, and gone (8) otherwise; the icon then depends on whether the
                // node's children are built.
                if (stateNode.expanded) {
                    viewHolder.arrow.setVisibility(0);
                    int icon;
                    // Open groups show the down arrow, closed ones the right arrow
                    if (((TreeNode) itemExpansionState.node).children != null) {
                        icon = R.drawable.ic_bottom_arrow;
                    } else {
                        icon = R.drawable.ic_right_arrow;
                    }
                    viewHolder.arrow.setImageResource(icon);

                } else {
                    viewHolder.arrow.setVisibility(8);
                }
            }
            viewHolder.icon.setImageResource(dataItem.iconRes);
            return rowView;
        }

        @Override
        public final Object getItem(int i) {
            Object tree = visibleNodes.get(i);
            return tree;
        }

        @Override
        public final long getItemId(int i) {
            // The id is the position, so ids shift whenever a refresh changes the list.
            return i;
        }

        @Override
        public final int getCount() {

            return visibleNodes == null ? 0 : visibleNodes.size();
        }

    }

    /**
     * Returns the data items under the given item; a null result gives that node an empty child
     * list.
     */
    public abstract ArrayList getChildren(Object obj);

    /**
     * Wraps each item in a node under treeNode, setting expanded for ItemGroup items. Their
     * children are built recursively only when listView.alwaysExpanded is true. A null list gives an empty
     * result.
     */
    public final ArrayList buildNodes(List list, TreeNode treeNode) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            Iterator it = list.iterator();
            Object nextNodeData;
            while (it.hasNext()) {
                nextNodeData = it.next();
                // Every item must be a DataItem; anything else throws ClassCastException.
                DataItem dataItem = (DataItem) nextNodeData;
                boolean expanded = dataItem instanceof ItemGroup;
                TreeNode childNode = new TreeNode(nextNodeData, treeNode);
                childNode.expanded = expanded;
                // listView must already be set here, since its flag is read for each item.
                if (listView.alwaysExpanded
                        && expanded) {
                    childNode.setChildren(buildNodes(getChildren(nextNodeData), childNode));
                }
                arrayList.add(childNode);
            }
        }
        return arrayList;
    }

    public final InnerListAdapter adapter;
    public MultiLevelListView listView;
    public final TreeNode rootNode;
    public ArrayList visibleNodes;
    public ArrayList items;

    /**
     * Builds a new flat list and swaps it in before notifying, so the inner adapter never sees a
     * half-filled list; without listView it throws instead.
     */
    public final void refresh() {
        if (listView != null) {
            ArrayList arrayList = new ArrayList();
            List rootChildren = rootNode.children;

            flattenInto(arrayList, rootChildren);
            visibleNodes = arrayList;
            adapter.notifyDataSetChanged();
        } else {
            throw new IllegalStateException("Adapter not connected");
        }

    }

    /**
     * Pre-order, depth-first: each node is added before its children, and a node whose children
     * are null adds only itself. Root children [A with [A1, A2], B] give A, A1, A2, B.
     */
    public static void flattenInto(ArrayList list, List nodes) {
        if (nodes != null) {
            Iterator it = nodes.iterator();
            while (it.hasNext()) {
                TreeNode treeNode = (TreeNode) it.next();
                list.add(treeNode);
                flattenInto(list, treeNode.children);
            }
        }
    }

    /**
     * Walks from treeNode up to the root, nulling the children of every sibling at each level, so
     * only treeNode's chain of ancestors keeps built children and treeNode keeps its own. With
     * root [A [A1 [x], A2 [y]], B [b]], calling it on A1 clears A2 and then B; recursion stops at
     * the root, whose parent is null.
     */
    public static void clearSiblings(TreeNode treeNode) {
        TreeNode parent = treeNode.parent;
        if (parent != null) {
            List<TreeNode> list = parent.children;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    TreeNode sibling = (TreeNode) list.get(i);
                    if (sibling != treeNode) {
                        sibling.children = null;
                    }
                }
            }
            clearSiblings(parent);
        }
    }

    /**
     * The root holds no data and only anchors the top-level children that flattenInto starts from.
     */
    public MultiLevelAdapter() {
        TreeNode treeNode = new TreeNode();
        rootNode = treeNode;
        visibleNodes = new ArrayList();
        items = new ArrayList();
        InnerListAdapter menuAdapter = new InnerListAdapter();
        adapter = menuAdapter;
    }

}
