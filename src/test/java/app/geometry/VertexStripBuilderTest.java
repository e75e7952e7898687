/*
 * Checks the floats VertexStripBuilder writes for chart entries. Each entry gets two vertices, at
 * x - 0.5 and x + 0.5. One vertex holds the scaled value and the other holds zero.
 */
package app.geometry;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class VertexStripBuilderTest {

    @Test
    public void readsTheScaledCountSkipsNullsAndScalesHeight() {
        DataPoint[] points = new DataPoint[10];
        for (int i = 0; i < 10; i++) {
            // Entry 2 is the only negative value. A height scale of 0.5 turns it into -1 and every
            // other value into 2.
            points[i] = i == 1 ? null : new DataPoint(i, i == 2 ? -2 : 4);
        }
        // Room for 28 floats is seven entries of four floats each. The five non-null entries fill
        // 20, so the last 8 stay zero.
        VertexStripBuilder builder = new VertexStripBuilder(28, false);
        builder.lengthScale = 0.55f;
        builder.heightScale = 0.5f;
        builder.buildStrip(new ChartData() {
            public int getEntryCount() {
                return points.length;
            }

            public DataPoint getEntry(int index) {
                return points[index];
            }
        });
        // Entries 0..5 are read (5.5 rounds up); entry 1 is null and takes no slot.
        assertArrayEquals(new float[] {
                -0.5f, 2, 0.5f, 0,  1.5f, 0, 2.5f, -1,  2.5f, 2, 3.5f, 0,
                3.5f, 2, 4.5f, 0,  4.5f, 2, 5.5f, 0,  0, 0, 0, 0,  0, 0, 0, 0}, builder.vertices, 0f);
    }

    @Test
    public void mirroredPutsPositiveValuesAtTheBottom() {
        VertexStripBuilder builder = new VertexStripBuilder(8, true);
        builder.buildStrip(new ChartData() {
            public int getEntryCount() {
                return 2;
            }

            public DataPoint getEntry(int index) {
                return new DataPoint(index, index == 0 ? 4 : -2);
            }
        });
        // Neither scale is set here, and the values come out unchanged. Mirroring puts the
        // positive 4 on the second vertex and the negative -2 on the first. That is the reverse of
        // the unmirrored order above.
        assertArrayEquals(new float[] {-0.5f, 0, 0.5f, 4,  0.5f, -2, 1.5f, 0}, builder.vertices, 0f);
    }
}
