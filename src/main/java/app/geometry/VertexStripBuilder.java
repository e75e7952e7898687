/*
 * Turns chart entries into bars stored as four floats each (left, top, right, bottom) in a fixed
 * vertices array. Each buildStrip call writes from the start and rewinds writeIndex afterwards, so
 * the array holds only the latest pass and is read after the call returns.
 */
package app.geometry;

public class VertexStripBuilder {

    public void buildStrip(ChartData chartData) {
        DataPoint dataPoint;
        // The bound is a float: 5 entries with lengthScale 0.5 give 2.5, so indexes 0, 1 and 2 are
        // visited; the array must hold four floats for every non-null entry visited.
        float count = chartData.getEntryCount() * this.lengthScale;
        float halfWidth = this.width / 2.0f;
        for (int i = 0; i < count; i++) {
            dataPoint = chartData.getEntry(i);
            if (dataPoint != null) {
                float y = dataPoint.y;
                float x = dataPoint.x;
                float left = x - halfWidth;
                float right = x + halfWidth;
                float top;
                float bottom;
                if (this.mirrored) {
                    bottom = y >= 0.0f ? y : 0.0f;
                    top = y <= 0.0f ? y : 0.0f;
                } else {
                    top = y >= 0.0f ? y : 0.0f;
                    bottom = y <= 0.0f ? y : 0.0f;
                }
                // Only the nonzero edge is scaled: unmirrored y=2 with heightScale 3 gives top 6
                // and bottom 0, while y=-2 gives top 0 and bottom -6.
                if (top > 0.0f) {
                    top *= this.heightScale;
                } else {
                    bottom *= this.heightScale;
                }
                int index = this.writeIndex;
                float[] fArr = this.vertices;
                fArr[index] = left;
                fArr[index + 1] = top;
                fArr[index + 2] = right;
                fArr[index + 3] = bottom;
                this.writeIndex = index + 4;
            }
        }
        this.writeIndex = 0;
    }

    public final float[] vertices;
    public float lengthScale;
    public boolean mirrored;
    public float heightScale;
    public int writeIndex;
    public float width;

    public VertexStripBuilder(int size, boolean mirrored) {
        lengthScale = 1.0f;
        heightScale = 1.0f;
        writeIndex = 0;
        vertices = new float[size];
        this.mirrored = mirrored;
        width = 1.0f;
    }

}
