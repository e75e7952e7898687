/*
 * Checks ShortBufferReader's big-endian reads at offset plus index, and the zero it gives past the
 * limit.
 */
package app.buffer;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

public class ShortBufferReaderTest {

    @Test
    public void readsAtOffsetPlusIndexAndGivesZeroPastTheLimit() {
        ShortBufferReader reader = new ShortBufferReader();
        reader.buffer = ByteBuffer.wrap(new byte[] {9, 9, 0, 5, 1, 2, 7, 7});
        reader.offset = 2;
        reader.limit = 4;
        // Offset 2 puts index 0 on bytes 0 and 5. Index 4 meets the limit of 4, so zero comes back
        // even though bytes remain.
        assertEquals(5, reader.readShort(0));
        assertEquals(0x0102, reader.readShort(2));
        assertEquals(0, reader.readShort(4));
    }
}
