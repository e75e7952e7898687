/*
 * Two selection modes, single and multiple, tagged with codes 0 and 1.
 */
package app.multilevel;

public enum SelectionMode {
    SINGLE(0),
    MULTIPLE(1);
    SelectionMode(int value) {
    }
}
