package com.belnono.zhimi.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The OTA frame rules the band checks: little-endian index, CRC-16 over 18 bytes, 0xFF padding. */
@RunWith(RobolectricTestRunner.class)
public class OtaPacketParserTest {

    @Test
    public void framesCarryTheIndexTheImageAndTheirCrcAndTheLastIsPaddedWithFF() {
        byte[] image = new byte[16 * 300 + 5];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 7);
        }
        OtaPacketParser parser = new OtaPacketParser();
        parser.set(image);
        byte[] packet = null;
        for (int i = 0; i <= 257; i++) {
            packet = parser.getNextPacket();
        }
        // frame 257: index 0x0101 low byte first, image bytes 257*16 ..
        assertEquals(1, packet[0]);
        assertEquals(1, packet[1]);
        assertEquals(image[257 * 16], packet[2]);
        assertEquals(image[257 * 16 + 15], packet[17]);
        // a 7-byte image: one frame, padded with 0xFF, CRC-16/MODBUS of its 18 bytes (0x5ED8) low byte first
        parser.set(new byte[]{'3', '4', '5', '6', '7', '8', '9'});
        byte[] small = parser.getNextPacket();
        assertEquals(0, small[0]);
        assertEquals(0, small[1]);
        assertEquals((byte) 0xFF, small[9]);
        assertEquals((byte) 0xFF, small[17]);
        assertEquals((byte) 0xD8, small[18]);
        assertEquals((byte) 0x5E, small[19]);
        assertEquals(100, parser.getProgress());
        assertFalse(parser.hasNextPacket());

        parser.set(image);
        while (parser.hasNextPacket()) {
            packet = parser.getNextPacket();
        }
        assertEquals(300, parser.getCurIndex());
        assertEquals(44, packet[0]);
        assertEquals(1, packet[1]);
        assertEquals(image[image.length - 1], packet[6]);
        for (int k = 7; k < 18; k++) {
            assertEquals((byte) 0xFF, packet[k]);
        }
    }
}
