package app.multilevel;

import java.util.ArrayList;

/**
 * A menu entry that opens to show its own items.
 */
public final class ItemGroup extends DataItem {
    public final ArrayList<DataItem> items;

    public ItemGroup(String name, int iconRes, ArrayList<DataItem> items) {
        super(name, iconRes);
        this.items = items;
    }
}
