/*
 * Holds one titled group of marks rows, each row a list of strings, as the marks screen builds
 * them for its section list.
 */
package app.attendance;

import java.util.ArrayList;
import java.util.List;

public final class MarksSection {
    public final String sectionName;
    public final List<List<String>> sectionItems;

    /**
     * Keeps the caller's list itself, uncopied, so rows added afterwards still show.
     */
    public MarksSection(String sectionName, ArrayList sectionItems) {
        this.sectionName = sectionName;
        this.sectionItems = sectionItems;
    }

    @Override
    public String toString() {
        return "Section{" +
                "sectionName='" + sectionName + '\'' +
                ", sectionItems=" + sectionItems +
                '}';
    }
}
