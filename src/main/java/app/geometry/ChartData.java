package app.geometry;

/** A chart's data points in order, as VertexStripBuilder reads them. */
public interface ChartData {
    int getEntryCount();

    /** The point at that index, or null where there is none. */
    DataPoint getEntry(int index);
}
