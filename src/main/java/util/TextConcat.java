package util;

/** Joins two strings, as the list adapters do for their row texts. */
public final class TextConcat {
    private TextConcat() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }
}
