package t5;

public final class ItemConstants {
    public static final int TYPE = 0;
}
