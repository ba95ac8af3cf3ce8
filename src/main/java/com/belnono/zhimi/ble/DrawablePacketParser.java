/*
 * Splits one buffer into 20-byte packets whose four-byte header carries bytes 0 and 1 of the
 * buffer plus a big-endian 16-bit packet index. The rest of the buffer is payload cut into chunks
 * of 20 minus fixCount bytes. set must run first to fix the count. Then hasNextPacket and
 * getNextPacket walk the chunks through the shared index, and getProgress turns that index into a
 * percentage.
 */
package com.belnono.zhimi.ble;

import com.belnono.zhimi.util.LogUtils;

public class DrawablePacketParser {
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
        // e.g. a 104-byte buffer with fixCount 4 gives length 100, size 16 and total 7: six
        // 16-byte chunks and a 4-byte last one.
        length = data.length - 4;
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

    public int getProgress() {
        // Integer percent of the packets handed out; after the 4th of 7 packets, index is 3,
        // giving 4 * 100 / 7 = 57. Before the first packet it gives 0. It needs set to have made
        // total positive.
        return (getCurIndex() + 1) * 100 / total;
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
            if (i + 1 == total) {
                len = length - size * i;
            } else {
                len = size;
            }
        }
        final byte[] packet = new byte[20];
        packet[0] = data[0];
        packet[1] = data[1];
        // Index 300 becomes bytes 0x01 and 0x2C; only the low 16 bits of the index are kept.
        packet[2] = (byte) ((i & 0xFF00) >> 8);
        packet[3] = (byte) (i & 0xFF);

        System.arraycopy(data, i * size + 4, packet, 4, len);
        return packet;
    }
}
