/*
 * Splits one buffer into 20-byte packets: the buffer's first three bytes are a header, and the
 * rest is payload cut into chunks of 20 minus fixCount bytes. set must run first and fixes the
 * chunk count. Callers then loop on hasNextPacket and getNextPacket, which advances the shared
 * index; isLast and getCurIndex report the position.
 */
package com.belnono.zhimi.ble;

import com.belnono.zhimi.util.LogUtils;

public class CommPacketParser {
    private byte[] data;
    private int fixCount;
    private int length;
    private int size;
    private int total;
    private int index = -1;

    public void set(byte[] data, int fixCount) {
        reset();
        this.data = data;
        this.fixCount = fixCount;
        // Payload excludes the three header bytes; e.g. a 40-byte buffer with fixCount 3 gives
        // length 37, size 17 and total 3, in chunks of 17, 17 and 3.
        length = data.length - 3;
        size = 20 - fixCount;
        if (length % size == 0) {
            total = length / size;
        } else {
            total = length / size + 1;
        }
        LogUtils.i("lq", "length:" + length + ",fixCount:" + fixCount + ",total:" + total);
    }

    public void reset() {
        total = 0;
        index = -1;
        data = null;
    }

    public boolean hasNextPacket() {
        return total > 0 && index + 1 < total;
    }

    public boolean isLast() {
        return index + 1 == total;
    }

    public int getNextPacketIndex() {
        return index + 1;
    }

    public int getCurIndex() {
        return index;
    }

    public byte[] getNextPacket() {
        int i = getNextPacketIndex();
        final byte[] packet = getPacket(i);

        index = i;
        return packet;
    }

    public byte[] getPacket(int i) {
        int len = length;
        if (length > size) {
            // Only the last packet takes the remainder; with length 37 and size 17, packet 2
            // copies 37 - 34 = 3 bytes.
            if (i + 1 == total) {
                len = length - size * i;
            } else {
                len = size;
            }
        }
        final byte[] packet = new byte[20];
        packet[0] = data[0];
        packet[1] = data[1];
        // When the first byte is 0x2C, the third byte is the raw packet index; otherwise it is the
        // header's third byte plus the index, truncated to a byte.
        if (data[0] == 0x2C)
            packet[2] = (byte) i;
        else
            packet[2] = (byte) (data[2] + i);
        System.arraycopy(data, i * size + 3, packet, 3, len);

        // Byte 19 is zeroed after the copy, so it ends as 0 whatever the chunk put there.
        packet[19] = 0x00;
        return packet;
    }
}
