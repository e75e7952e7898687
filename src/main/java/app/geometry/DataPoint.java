package app.geometry;

/** A chart value at a position: VertexStripBuilder reads its x and y. */
public class DataPoint {
    public final float x;
    public final float y;

    public DataPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
