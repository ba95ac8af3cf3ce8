/*
 * Checks how DrawablePacketParser cuts a picture buffer into 20-byte packets. picture builds a
 * buffer with a 0x25 0x02 header and a byte pattern. split hands it to the parser from offset 4
 * and drains it, checking that isLast stays false until the end and that progress reaches 100. The
 * test checks index bytes, payload and zero padding for a 301-packet picture, an exact multiple of
 * 16 and a three-byte picture.
 */
package com.belnono.zhimi.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The picture packets: [0x25, 0x02, index high, index low, 16 payload bytes]. */
@RunWith(RobolectricTestRunner.class)
public class DrawablePacketParserTest {

    private static byte[] picture(int payload) {
        byte[] data = new byte[4 + payload];
        data[0] = 0x25;
        data[1] = 0x02;
        for (int i = 0; i < payload; i++) {
            // Each byte is i*7+1, cut to a byte, so neighbouring bytes differ: the first three are
            // 1, 8 and 15, as the three-byte case expects.
            data[4 + i] = (byte) (i * 7 + 1);
        }
        return data;
    }

    private static List<byte[]> split(byte[] data) {
        DrawablePacketParser parser = new DrawablePacketParser();
        // Offset 4 skips the header that picture writes, so packet payloads start at data[4].
        parser.set(data, 4);
        List<byte[]> packets = new ArrayList<>();
        while (parser.hasNextPacket()) {
            assertFalse(parser.isLast());
            packets.add(parser.getNextPacket());
        }
        assertTrue(parser.isLast());
        assertEquals(100, parser.getProgress());
        return packets;
    }

    @Test
    public void eachPacketCarriesItsIndexAndTheLastIsPaddedWithZeros() {
        // 16*300+5 = 4805 payload bytes: 300 full packets plus one holding 5 bytes, so 301
        // packets.
        byte[] data = picture(16 * 300 + 5);
        List<byte[]> packets = split(data);
        assertEquals(301, packets.size());
        byte[] p258 = packets.get(258);
        assertEquals(20, p258.length);
        // The index is big-endian: 258 = 1*256 + 2 gives bytes 0x01, 0x02.
        assertArrayEquals(new byte[]{0x25, 0x02, 0x01, 0x02}, Arrays.copyOf(p258, 4));
        assertArrayEquals(Arrays.copyOfRange(data, 4 + 258 * 16, 4 + 259 * 16), Arrays.copyOfRange(p258, 4, 20));
        byte[] last = packets.get(300);
        // The last index, 300, is 0x012C, because 256 + 44 = 300.
        assertArrayEquals(new byte[]{0x25, 0x02, 0x01, 0x2C}, Arrays.copyOf(last, 4));
        assertArrayEquals(Arrays.copyOfRange(data, data.length - 5, data.length), Arrays.copyOfRange(last, 4, 9));
        // The last packet's 11 unused bytes (20 - 4 - 5) are zero.
        assertArrayEquals(new byte[11], Arrays.copyOfRange(last, 9, 20));

        // a whole number of packets leaves no empty one; a short picture is one padded packet
        assertEquals(300, split(picture(16 * 300)).size());
        List<byte[]> one = split(picture(3));
        assertEquals(1, one.size());
        assertArrayEquals(new byte[]{0x25, 0x02, 0, 0, 1, 8, 15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, one.get(0));
    }
}
