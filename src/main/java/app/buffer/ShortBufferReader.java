/*
 * Reads 16-bit values from a byte buffer at byte index offset plus i; the read is absolute, so the
 * buffer's own position is left unchanged.
 */
package app.buffer;

import java.nio.ByteBuffer;

public class ShortBufferReader {

    public final int readShort(int i) {
        // Indexes at or above limit return 0 without reading, e.g. limit 4 makes readShort(4) give
        // 0.
        if (i < this.limit) {
            return this.buffer.getShort(this.offset + i);
        }
        return 0;
    }

    public ByteBuffer buffer;
    public int limit;
    public int offset;
    public int position;

    public ShortBufferReader() {
        // Lazily creates the shared instance on first use
        if (ConfigHolder.instance == null) {
            ConfigHolder.instance = new ConfigHolder(0);
        }
    }
}
