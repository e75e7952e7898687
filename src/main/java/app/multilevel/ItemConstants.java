package app.multilevel;

public final class ItemConstants {
    public static final int TYPE = 0;
}
