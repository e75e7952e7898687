package app.multilevel;

/**
 * One entry of the drawer menu: its name and its icon.
 */
public class DataItem {
    public final String name;
    public final int iconRes;

    public DataItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }
}
